package com.welvotor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPAckPacket;
import org.apache.commons.net.tftp.TFTPDataPacket;
import org.apache.commons.net.tftp.TFTPErrorPacket;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPPacketException;
import org.apache.commons.net.tftp.TFTPRequestPacket;

/**
 * This class is a basic TFTP server implementation serving files from a base directory.
 */
public class TFTPServerApp extends AbstractTFTPEventPublisher
{
	/** the port to be used for TFTP communications */
	private int intPort;
	/** TFTP tftp object */
	private TFTP tftp;
	/* max timeout is set at 60 min */
	private static final int MAX_TIMEOUT = 3600000; 
	
	private static Log logger = LogFactory.getLog(TFTPServerApp.class);
	

	/**
	 * Base directory for TFTP requests
	 */
	private File baseDir;

	/**
	 * Initializes the TFTP server using the specified base dir and port
	 * 
	 * @param tftpBaseDir
	 *            tftp base dir
	 * @param tftpPort
	 *            port used for TFTP communications
	 * @throws SocketException 
	 */
	public TFTPServerApp(File tftpBaseDir, int tftpPort) throws SocketException 
	{
		// if tftpBaseDir is null, use the current directory
		if (tftpBaseDir != null)
			baseDir = tftpBaseDir;
		else
			baseDir = new File(".");
		
		// The base directory is created up front so received files have somewhere to go.
		if(!baseDir.exists())
			baseDir.mkdirs();
		
		this.intPort = tftpPort;
		tftp = new TFTP();
		// This timeout applies to every receive. An idle server wakes at most hourly, and a
		// stalled transfer waits up to an hour before failing.
		tftp.setDefaultTimeout(MAX_TIMEOUT);
		// The port is bound here, so a port already in use fails the constructor with
		// SocketException.
		tftp.open(intPort);
	}

	/**
	 * Sends a file using TFTP.
	 * 
	 * @param fileName
	 *            the file to be sent
	 * @param clientAddress
	 *            address of the client
	 * @param clientPort
	 *            client port
	 * 
	 */
	private void sendFile(String fileName, InetAddress clientAddress, int clientPort) 
	{
		String sendName = new String(fileName);
		// Names outside the base directory are refused before any existence check. That reply
		// never reveals whether a file exists there.
		File fileToSend = resolveFile(sendName);
		FileInputStream sendFileStream = null;
		
		if (fileToSend == null)
		{
			logger.warn(sendName + " is outside the base directory");
			sendAccessViolation(clientAddress, clientPort);
			return;
		}
		
		if (!fileToSend.exists()) 
		{
			logger.warn(sendName + " Not Found");
			// couldn't find the requested file, so send an ERROR
			// packet to the client and return
			TFTPErrorPacket tftpErrorPacket = new TFTPErrorPacket(clientAddress, clientPort, TFTPErrorPacket.FILE_NOT_FOUND, "File Not Found");
			try 
			{
				tftp.send(tftpErrorPacket);
			} 
			catch (Exception e) 
			{
				logger.error("Requested File Not Found", e);
			}
			return;
		}

		String sizeString = String.valueOf(fileToSend.length());
		logger.info("Sending file " + sendName + ", size = " + sizeString + " bytes");

		try 
		{
			int clientPacketNumber = 1;
			
			sendFileStream = new FileInputStream(fileToSend);
			
			while (true) 
			{
				// 512 is the TFTP data block size. A block shorter than that tells the client the
				// file has ended.
				int bytesReadThisTime = 512;
				
				byte[] tftpSendBuffer = new byte[512];
				
				int sendBufferOffset = sendFileStream.read(tftpSendBuffer);
				
				// At end of file, -1 becomes 0. For an empty file, or a length that is an exact
				// multiple of 512, a zero-length block ends the transfer.
				if (sendBufferOffset == -1)
					sendBufferOffset = 0;
				
				TFTPDataPacket tftpDataPacket = new TFTPDataPacket(clientAddress, clientPort, clientPacketNumber, tftpSendBuffer, 0, sendBufferOffset);
				tftp.send(tftpDataPacket);
				
				bytesReadThisTime = sendBufferOffset;
				clientPacketNumber++;
				
				// The next block is sent only after a reply arrives. Any reply other than an ACK
				// abandons the transfer.
				TFTPPacket answer = tftp.receive();
				if (answer.getType() != TFTPPacket.ACKNOWLEDGEMENT) 
				{
					printPacketError(answer, "read file request");
					return;
				}
				
				// a short block marks the end of the file
				if (bytesReadThisTime < 512) 
				{
					break;
				}
			}
			
			logger.info(sendName + " Sent Successfully");
			
		} 
		catch (Exception e) 
		{
			logger.error("Exception in sending file: " + fileName, e);
		} 
		finally 
		{
			if (sendFileStream != null)
			try 
			{
				sendFileStream.close();
			} 
			catch (IOException e) 
			{
				logger.error("Error closing file: " + fileName, e);
			}
		}
	}

	/**
	 * Receives a file via TFTP
	 * 
	 * @param fileName
	 *            file that the client is trying to send
	 * @param clientAddress
	 *            address of the client
	 * @param clientPort
	 *            client port
	 * 
	 */
	private void receiveFile(String fileName, InetAddress clientAddress, int clientPort) 
	{
		FileOutputStream receiveFileStream = null;
		
		try 
		{
			boolean finished = false;
			
			// Block 0 acknowledges the write request itself, as TFTP requires.
			int clientPacketNumber = 0;
			TFTPAckPacket tftpACKPacket = new TFTPAckPacket(clientAddress, clientPort, clientPacketNumber);
			
			File fileToReceive = resolveFile(fileName);
			if (fileToReceive == null)
			{
				logger.warn(fileName + " is outside the base directory");
				sendAccessViolation(clientAddress, clientPort);
				return;
			}
			// The target is created or truncated before any data arrives, so a failed upload
			// leaves a partial file.
			receiveFileStream = new FileOutputStream(fileToReceive);
			
			while (true) 
			{
				// Each pass first acknowledges the last accepted block. After the final block that
				// ACK is sent once more before the loop ends.
				tftp.send(tftpACKPacket);
				
				if (finished) 
				{
					logger.info("File received successfully: ");
					break;
				}
				
				clientPacketNumber++;
				tftpACKPacket.setBlockNumber(clientPacketNumber);
				
				TFTPPacket tftpPacket = tftp.receive();
				
				if (tftpPacket.getType() != TFTPPacket.DATA) 
				{
					printPacketError(tftpPacket, "write file request");
					break;
				}
				
				TFTPDataPacket dataPacket = (TFTPDataPacket) tftpPacket;
				
				// Block numbers are 16 bits on the wire, so the counter is compared modulo 65536.
				// On a mismatch, such as a retransmitted earlier block, the previous ACK is
				// re-sent and the same block is awaited again.
				if (dataPacket.getBlockNumber() != (clientPacketNumber & 0xFFFF))
				{
					clientPacketNumber--;
					tftpACKPacket.setBlockNumber(clientPacketNumber);
					continue;
				}
				
				// A zero-length block ends the transfer and writes nothing.
				if (dataPacket.getDataLength() < 1)
				finished = true;
				else 
				{
					receiveFileStream.write(dataPacket.getData(), dataPacket	.getDataOffset(), dataPacket.getDataLength());
					// A block shorter than 512 bytes is the last one.
					if (dataPacket.getDataLength() < 512) 
					{
						finished = true;
					}
				}
			}
		}
		catch (Exception e) 
		{
			logger.error("Error receiving file", e);
		}
		finally
		{
			if (receiveFileStream != null)
			try 
			{
				receiveFileStream.close();
			} catch (IOException e) 
			{
				logger.error("Error closing file: " + fileName, e);
			}
		}
	}
	
	/**
	 * Resolves a requested file name against the base directory.
	 * @param fileName the requested file name
	 * @return the file, or null if it does not lie inside the base directory
	 */
	private File resolveFile(String fileName)
	{
		try
		{
			// Both paths are canonicalised so ".." segments and symbolic links resolve before the
			// containment check.
			File base = baseDir.getCanonicalFile();
			File file = new File(base, fileName).getCanonicalFile();
			// Path.startsWith compares whole name elements. A sibling such as "base2" is therefore
			// not treated as inside "base", and "base/../x" resolves outside and is refused.
			if (file.toPath().startsWith(base.toPath()))
				return file;
		}
		catch (IOException e)
		{
			logger.warn("Unable to resolve file: " + fileName, e);
		}
		return null;
	}
	
	/**
	 * Sends an access violation error packet to the client
	 * @param clientAddress address of the client
	 * @param clientPort client port
	 */
	private void sendAccessViolation(InetAddress clientAddress, int clientPort)
	{
		TFTPErrorPacket tftpErrorPacket = new TFTPErrorPacket(clientAddress, clientPort, TFTPErrorPacket.ACCESS_VIOLATION, "Access violation");
		try 
		{
			tftp.send(tftpErrorPacket);
		} 
		catch (Exception e) 
		{
			logger.error("Error sending access violation", e);
		}
	}
	
	/**
	 * Prints out an error in the packet being received. Enable logging to view the error
	 * @param tftpPacket the packet received from the client
	 * @param requestPacket the specifc request thats generating the error
	 */
	private void printPacketError(TFTPPacket tftpPacket, String requestPacket)
	{
		// log the error packet received
			logger.warn("Unexpected packet received in " + requestPacket);
			switch (tftpPacket.getType()) 
			{
			case TFTPPacket.ERROR:
				TFTPErrorPacket errorPacket = (TFTPErrorPacket) tftpPacket;
				logger.warn("Error packet received: " + errorPacket.getMessage());
				break;
			case TFTPPacket.READ_REQUEST:
				logger.warn("Read Request packet received");
				break;
			case TFTPPacket.ACKNOWLEDGEMENT:
				logger.warn("ACK packet received");
				break;
			case TFTPPacket.DATA:
				logger.warn("Data packet received");
				break;
			case TFTPPacket.WRITE_REQUEST:
				logger.warn("Write Request received");
				break;
			}
	}

	/**
	 * Checks for requests received by the server and services them accordingly
	 */
	public void checkForRequests() 
	{
		// Requests are served one at a time, so a running transfer holds off new requests.
		while (true) 
		{
			TFTPPacket tftpPacket = null;
			try 
			{
				tftpPacket = tftp.receive();
			} catch (SocketTimeoutException | TFTPPacketException e) 
			{
				// Timeouts and malformed packets keep the server listening. Any other failure ends
				// the loop, including the SocketException raised once stopTFTP closes the socket.
				continue;
			} catch (Exception e) 
			{
				return;
			}
			
			switch (tftpPacket.getType()) 
			{
			case TFTPPacket.READ_REQUEST: 
			{
				TFTPRequestPacket trp = (TFTPRequestPacket) tftpPacket;
				logger.info("Read request received for file " + trp.getFilename() + " from " + trp.getAddress().getHostAddress() + ":" + trp.getPort());
				sendFile(trp.getFilename(), tftpPacket.getAddress(),tftpPacket.getPort());
				// This notifies listeners even when the file was refused, missing or only partly
				// sent.
				onFileSent(trp.getAddress(), trp.getFilename());
			}
				break;
			case TFTPPacket.WRITE_REQUEST: 
			{
				TFTPRequestPacket trp = (TFTPRequestPacket) tftpPacket;
				logger.info("Write request received for file " + trp.getFilename() + " from " + trp.getAddress().getHostAddress() + ":" + trp.getPort());
				receiveFile(trp.getFilename(), tftpPacket.getAddress(),tftpPacket.getPort());
				onFileReceived(trp.getAddress(), trp.getFilename());
			}
				break;
				
			default:
				// Other packet types are logged and ignored.
				printPacketError(tftpPacket, "checking for requests");
			}
		}
	}
	
	/**
	 * interrupts the TFTP not by killing the thread but by closing the socket open, so it cuts of from receiving requests
	 */
	public void stopTFTP()
	{
		// Closing the socket makes the blocked receive in checkForRequests throw, which ends the
		// request loop.
		tftp.close();
	}	
}
