/*
 * Decides whether the configured connection host lies outside the local address's subnet.
 * isExternalConnection resolves both hosts from the framework's system properties and finds the
 * local address's IPv4 entry on its network interface. That entry's prefix length drives
 * sameSubnet, which masks both addresses with calSubnetMask.
 */
package ValmeRa.FrameworkHelperUtilities;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;

public class NetworkHelper
{
	// Builds a network mask with the first prefixLength bits set
	public static byte[] calSubnetMask(short prefixLength)
	{
		// Length rounds up to whole bytes: prefix 20 gives (20+7)/8 = 3 bytes, filled as 0xFF,
		// 0xFF, 0xF0, most significant bit first.
		byte[] mask = new byte[(prefixLength + 7) / 8];
		for (int i = 0; i < prefixLength; i++)
		{
			mask[i / 8] |= 1 << (7 - i % 8);
		}
		return mask;
	}

	public static boolean sameSubnet(byte[] addr1, byte[] addr2, short prefixLength)
	{
		boolean result = true;
		byte[] mask = calSubnetMask(prefixLength);
		// Only the mask's bytes are compared, so both addresses need at least mask.length bytes;
		// prefix 0 gives an empty mask and any pair matches.
		for(int i = 0; i < mask.length; i++)
		{
			result = result && (mask[i] & addr1[i]) == (mask[i] & addr2[i]);
		}

		return result;
	}

	public static boolean isExternalConnection()
	{
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

		try {
			TSProperties sysProps = fw.getSystemProperties(fw.getSystemID());

			String connInfo = (String)sysProps.getProperty("CONNECTION_INFO");
			// Keeps the text before the first colon, so a host:port value yields just the host.
			connInfo = connInfo.split(":")[0];
			InetAddress localAddr = InetAddress.getByName(sysProps.getLocalPoint());
			InetAddress connectAddr = InetAddress.getByName(connInfo);

			byte remAddrBytes[] = localAddr.getAddress();
			byte usrAddrBytes[] = connectAddr.getAddress();

			System.out.println("Check if " + localAddr.getHostAddress() + " and " + connectAddr.getHostAddress() + " are on the same subnet");

			for (InterfaceAddress address: NetworkInterface.getByInetAddress(localAddr).getInterfaceAddresses())
			{
				try {
					System.out.println("Found Address: " + address.getAddress().getHostAddress());

					if (address.getAddress() instanceof Inet4Address)
					{
						short maskLen = address.getNetworkPrefixLength();
						// Only the entry for the local address itself supplies the prefix length.
						if (address.getAddress().equals(localAddr))
						{
							System.out.println("Checking: " + address.getAddress().getHostAddress() + " - " + connectAddr.getHostAddress() + " / " + maskLen);
							if (sameSubnet(remAddrBytes, usrAddrBytes, maskLen))
							{
								System.out.println("Found matching interface");
								// Same subnet means the connection is internal.
								return false;
							}
							else
								System.out.println("Did not match");
						}
					}
					else
						System.out.println("Not IPv4 ignoring");
				}
				catch (Exception x)
				{
					// A failure on one entry is logged and the loop moves to the next.
					System.err.println("Failed checking address");
					x.printStackTrace();
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
			// Any failure in lookup or parsing reports the connection as not external.
			return false;
		}

		System.out.println("Did not find any matching interfaces");

		// No matching entry shared a subnet, so the connection counts as external.
		return true;
	}
}
