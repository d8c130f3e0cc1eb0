/*
 * Declares the operations for preparing an XML config for a system ID, creating and packaging IP
 * phone configuration, and rebooting phones. The first three report progress through a progress
 * indication object and may throw any Exception.
 */
package ValmeRa.IPPhoneConfigController.Interf;

import GalneTix.Interf.FileLoaderProgressIndication;

public interface IPPhoneConfigController_IF {

	public void prepareXMLConfig(Integer systemID, String configFile,FileLoaderProgressIndication aFileLoaderProgressIndication) throws Exception;

	public void createIPPhoneConfig(String systemIP, String phoneType,FileLoaderProgressIndication aFileLoaderProgressIndication)
			throws Exception;

	public void packageIPPhoneConfig(String ip, String configXmlFileContent,
			String fileName, FileLoaderProgressIndication aFileLoaderProgressIndication )
			throws Exception;

	public void setForceReboot(boolean forceReboot);

	public void rebootIpPhones(Integer systemID, String systemIP,
			String systemName, String systemType, String phoneType,
			boolean forceReboot);

}
