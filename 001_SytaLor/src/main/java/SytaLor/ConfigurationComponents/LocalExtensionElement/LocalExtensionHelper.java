/*
 * Builds default settings for local phone extensions and answers capability questions about them,
 * working through the EvnoVel_2 object returned by getFwImplObj. Most lookups pack GuiDataEntry
 * requests into a GuiDataBunch, send it through retrieveData, and read the answers back by
 * matching entry or by position. Each request entry holds an owner element id, an attribute name,
 * a value and a list of NameVal contexts. Capability checks combine fixed phone-type lists in
 * static fields with comma-separated user settings read through
 * getFwProjectMgr_IF().getUserSettings. Region phone groups come from RegionPhone. Line appearance
 * defaults fill keys 1 to MAX_LA_KEYS with fixed function keys, then one trunk key per active PSTN
 * line, then blanks.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.PlatformElement.RegionPhone;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

public class LocalExtensionHelper {

	/**
	 * Line appearance keys are numbered from 1 up to and including this value; both the blank fill
	 * and the hotline bunch stop at key 64.
	 */
	private static final int MAX_LA_KEYS = 64;

	/**
	 * Attribute and context names sent to the framework; an extension is addressed by box id plus
	 * extension id, and a voicemail by VM box id plus VM id.
	 */
	private static final String LOCAL_EXT_MAC_ADDRESS = "localExtMacAddress";
	/**
	 * Names used only by createPSTNRequest to ask whether a PSTN line of a box is active.
	 */
	private static final String PSTNBOX_DIST_ACTIVE = "PSTNBoxDistActive";
	private static final String PSTNBOX_DIST_ID = "PSTNBoxDistId";
	private static final String PSTNBOX_ID = "PSTNBoxId";
	private static final String PSTNID = "PSTNId";
	/**
	 * Every key entry carries LOCAL_EXT_LINE_APPEARANCE_KEY_ID as one extra context after the
	 * owner contexts, with the key value in LOCAL_EXT_LINE_APPEARANCE_KEY_VALUE.
	 */
	private static final String LOCAL_EXT_LINE_APPEARANCE_KEY_VALUE = "localExtLineAppearanceKeyValue";
	private static final String LOCAL_EXT_LINE_APPEARANCE_KEY_ID = "localExtLineAppearanceKeyId";
	private static final String LOCAL_EXT_PHONE_TYPE = "localExtPhoneType";
	public static final String LOCAL_EXT_BOX_ID = "localExtBoxId";
	public static final String LOCAL_EXT_DISPLAY_NAME = "localExtDisplayName";
	public static final String LOCAL_EXT_ID = "localExtId";
	public static final String LOCAL_VM_ACTIVATION_TYPE = "localVMActivationType";
	public static final String LOCAL_VM_BOX_ID = "localVMBoxId";
	public static final String LOCAL_VM_ID = "localVMId";

	/**
	 * User setting with a comma-separated list of extra phone types, read by
	 * getPhoneListForRegion, hasMACAddress and hasSpecificLocation.
	 */
	private static final String USER_SETTINGS_ADDITIONAL_PHONES = "userSettings/additionalPhones";
	private static final Logger logger = Logger.getLogger(LocalExtensionHelper.class.getName());

	/**
	 * Row indexes into extTypes: ONLY_ANALOG (0) gives REGULAREXT, BOTH_TYPES (1) gives both,
	 * ONLY_IP (2) gives IPEXT. getExtensionTypeSelections returns these shared rows directly.
	 */
	private static final int BOTH_TYPES = 1;
	private static String[][] extTypes = new String[][] { { "REGULAREXT" },
		{ "REGULAREXT", "IPEXT" }, { "IPEXT" } };
	/**
	 * Row indexes into locations: LOCATION_ALL (0) has three entries including LOC_BOTH,
	 * LOCATION_INTERNAL_ONLY (1) has one, and LOCATION_INTERNAL_EXTERNAL (2) drops LOC_BOTH.
	 * getLocations returns these arrays directly.
	 */
	private static final int LOCATION_ALL = 0;
	private static final int LOCATION_INTERNAL_EXTERNAL = 2;
	private static final int LOCATION_INTERNAL_ONLY = 1;
	private static String[][] locations = new String[][] {
		{ "LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH" },
		{ "LOC_INTERNAL" },
		{ "LOC_INTERNAL", "LOC_EXTERNAL" } };

	/**
	 * IPOTHER, last in both public lists, is the type getDefaultIPPhoneType writes. REGULARPHONE,
	 * first in ALL_PHONES, is the type getDefaultAnalogPhoneType writes.
	 */
	public static final String[] IP_PHONES = new String[] { "Polycom301", "Polycom320",
		"Polycom430", "Polycom501", "Polycom550", "Polycom601", "Polycom650", "GXP-2000",
		"CPATH-EYEBEAM", "LinksysSPA941/942", "GTEK-HL-20x", "GTEK-HL-201",
		"LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830", "AASTRA-9112I",
		"AASTRA-9133I", "AASTRA-9143I", "AASTRA-480I", "RTX-3080", "IPOTHER" };

	public static final String[] ALL_PHONES = new String[] { "REGULARPHONE", "TS80",
		"TS100", "TS200", "TS400", "TS600", "AASTRA-9112I", "AASTRA-9133I",
		"AASTRA-9143I", "AASTRA-480I", "GTEK-HL-20x", "Polycom301", "Polycom320",
		"Polycom430", "Polycom501", "Polycom550", "Polycom601", "Polycom650", "GXP-2000",
		"LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830", "GTEK-HL-201",
		"CPATH-EYEBEAM", "LinksysSPA941/942", "RTX-3080", "IPOTHER" };

	private static final int ONLY_ANALOG = 0;
	private static final int ONLY_IP = 2;

	/**
	 * Fixed membership lists for the has... checks; contains compares exactly, so the case and
	 * spelling of a phone type must match.
	 */
	private static final List<String> phonesWithLabelPrinting = Arrays
		.asList(new String[] { "LG-NORTEL-8815", "LG-NORTEL-8830", "GTEK-HL-20x" });
	private static final List<String> phonesWithConfigFiles = Arrays
		.asList(new String[] { "Polycom301", "Polycom430", "Polycom501", "Polycom601",
			"GXP-2000", "Polycom320", "Polycom550", "Polycom650", "AASTRA-9133I",
			"AASTRA-9143I", "AASTRA-480I", "AASTRA-480ICT", "AASTRA-9112I",
			"LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830", "RTX-3080" });
	/**
	 * Fallback for hasMACAddress, consulted only after the additionalPhones user setting.
	 */
	private static final List<String> phonesWithMacAddresses = Arrays
		.asList(new String[] { "GXP-2000", "RTX-3080", "Polycom301", "Polycom430",
			"Polycom501", "Polycom601", "GTEK-HL-20x", "GTEK-HL-201", "Polycom320",
			"Polycom550", "Polycom650", "LG-NORTEL-8815", "LG-NORTEL-8820",
			"LG-NORTEL-8830", "AASTRA-9133I", "AASTRA-9143I", "AASTRA-480I",
			"AASTRA-480ICT", "AASTRA-9112I" });

	/**
	 * Types for which getDefaultPasswordAndUserName builds SIP credentials from the display name
	 * instead of the MAC address.
	 */
	private static final List<String> phonesWithManualPassword = Arrays
		.asList(new String[] { "CPATH-EYEBEAM", "IPOTHER" });

	/**
	 * Fallback for hasSpecificLocation; a type found here limits getLocations to LOC_INTERNAL and
	 * LOC_EXTERNAL when the box has an external line.
	 */
	private static final List<String> phonesWithSpecificLocations = Arrays
		.asList(new String[] { "Polycom301", "Polycom430", "Polycom501", "Polycom601",
			"GXP-2000", "Polycom320", "Polycom550", "Polycom650", "AASTRA-9133I",
			"AASTRA-9143I", "AASTRA-480I", "AASTRA-480ICT", "AASTRA-9112I",
			"LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830", "RTX-3080" });

	/**
	 * Translates group keys into display text in getGroupPhoneType and getPhoneGroupList, where
	 * the group name a caller passes is compared with the translated text, not the key.
	 */
	private static final PropertiesUtils PROPERTIES = new PropertiesUtils(
		"TextResources/Internationalization/Phoenix");

	private static final List<String> welvotorPhones = Arrays
		.asList(new String[] { "AASTRA-9112I", "AASTRA-9133I", "AASTRA-9143I",
			"AASTRA-480I", "LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830",
			"AASTRA-480ICT", "GTEK-HL-201", "GTEK-HL-20x", "RTX-3080" });

	/**
	 * Identity count per phone type, filled once in the static block; getNumberIdentitiesOfPhone
	 * treats any type absent here as having one.
	 */
	private static HashMap<String, Integer> phoneIdentities = new HashMap<String, Integer>();
	private static final MessageFormat LA_TEMPLATE = new MessageFormat(
		"CO_BOX{0}_POS{1}");

	static {
		phoneIdentities.put("Polycom501", 2); // Has 2 identities
		phoneIdentities.put("Polycom550", 2); // Has 2 identities
		phoneIdentities.put("Polycom601", 3); // Has 3 identities
		phoneIdentities.put("Polycom650", 3); // Has 3 identities
		phoneIdentities.put("RTX-3080", 8); // Has 8 identities
	}

	/**
	 *
	 * @param lineAppearanceKey
	 *            String
	 * @return boolean
	 *
	 */
	public static boolean hasLabelPrinting(String lineAppearanceKey) {
		// Exact match against phonesWithLabelPrinting; a null type gives false.
		return phonesWithLabelPrinting.contains(lineAppearanceKey);
	}

	/**
	 * getActiveExtensions
	 *
	 * @param ownerElementId
	 *            Integer
	 *
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getActiveExtensions(Integer ownerElementId) {
		// Works in two steps. The first request asks for the activation type of every VM of the
		// owner. For each VM that is enabled or owner-enabled, a second request asks for the
		// display name of the extension with the same box id and id. VMs that are not enabled add
		// nothing, so an owner without enabled VMs gets an empty bunch.
		GuiDataBunch inputGuiDataBunch = new GuiDataBunch();
		EvnoVel_2 impl = EvnoVel_2.getFwImplObj();
		Collection<NameVal> contexts = new ArrayList<NameVal>();
		// add attributes 2 context to request context info for local vm type
		contexts.add(new NameVal(LocalExtensionHelper.LOCAL_VM_BOX_ID, null));
		contexts.add(new NameVal(LocalExtensionHelper.LOCAL_VM_ID, null));
		// requesting ALL vmType for current owner element
		inputGuiDataBunch.addGuiDataEntry(new GuiDataEntry(ownerElementId,
			LocalExtensionHelper.LOCAL_VM_ACTIVATION_TYPE, null, contexts));

		GuiDataBunch outputGuiDataBunch = impl.retrieveData(inputGuiDataBunch);

		GuiDataBunch externsionNameValues = new GuiDataBunch();

		for (GuiDataEntry vmEntry : outputGuiDataBunch.getEntries()) {
			// for each vm requested, return display name if enabled or enabledowner
			VMActivationValue vmValue = new VMActivationValue(
				vmEntry.getAttributeValue());
			if (vmValue.isVmEnabled() || vmValue.isVmOwnerEnabled()) {
				GuiDataBunch tempInputData = new GuiDataBunch();

				// for each vm found, create guiDatAentry to request display name
				String vmBoxId = vmEntry.getContextValue(LOCAL_VM_BOX_ID);
				String vmId = vmEntry.getContextValue(LOCAL_VM_ID);
				// The same contexts list object used for the first request is cleared and refilled
				// for each display-name request.
				contexts.clear();
				contexts.add(new NameVal(LocalExtensionHelper.LOCAL_EXT_BOX_ID, vmBoxId));
				contexts.add(new NameVal(LocalExtensionHelper.LOCAL_EXT_ID, vmId));

				// requesting the display name of the matching extension
				tempInputData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
					LocalExtensionHelper.LOCAL_EXT_DISPLAY_NAME, null, contexts));

				// Each answer is appended to the output in the order the VM entries came back.
				externsionNameValues.addGuiDataBunch(impl.retrieveData(tempInputData));
			}
		}
		return externsionNameValues;
	}

	/**
	 * getAdditionalPhoneGroups
	 *
	 * @return - the userSettings/additionalPhoneGroups value split by commas as a <tt>String[]</tt>, or null if it is not found.
	 */
	public static String[] getAdditionalPhoneGroups() {
		// The result is the raw comma split without trimming, so a value of a, b gives a and space
		// b, and an empty value gives one empty string. An absent setting or any exception, such
		// as a null value, gives null.
		EvnoVel_2 impl = EvnoVel_2.getFwImplObj();
		try {
			DataEntry dataBunch = new DataEntry("userSettings/additionalPhoneGroups");
			DataBunch retrievedData = impl.getFwProjectMgr_IF()
				.getUserSettings(dataBunch);
			DataEntry retrievedEntry = null;
			// A null result from findMatchingDataEntry means the setting is absent; the lookup is
			// repeated to fetch the entry.
			if (retrievedData.findMatchingDataEntry(dataBunch) != null) {
				retrievedEntry = (retrievedData.findMatchingDataEntry(dataBunch));
			} else {
				return null;
			}
			return retrievedEntry.getValue().split(",");
		} catch (Exception t) {
			return null;
		}
	}

	/**
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param ownerContexts
	 *            Collection
	 *
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getDefaultAnalogPhoneType(Integer ownerElementId,
		Collection<NameVal> ownerContexts) {
		// Returns a new one-entry bunch that sets localExtPhoneType to REGULARPHONE for the given
		// contexts; no framework call is made.
		GuiDataBunch localExtensionBunch = new GuiDataBunch();
		String phoneType = "REGULARPHONE";
		localExtensionBunch.addGuiDataEntry(new GuiDataEntry(ownerElementId,
			"localExtPhoneType", phoneType, ownerContexts));
		return localExtensionBunch;
	}

	/**
	 * getDefaultIPPhoneType
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param ownerContexts
	 *            Collection
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getDefaultIPPhoneType(Integer ownerElementId,
		Collection<NameVal> ownerContexts) {
		// Same as getDefaultAnalogPhoneType but with IPOTHER.
		GuiDataBunch localExtensionBunch = new GuiDataBunch();
		String phoneType = "IPOTHER";

		localExtensionBunch.addGuiDataEntry(new GuiDataEntry(ownerElementId,
			"localExtPhoneType", phoneType, ownerContexts));
		return localExtensionBunch;
	}

	/**
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param phoneType
	 *            String
	 * @param contextInfo
	 *            Collection
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getDefaultLineAppearanceBunch(Integer ownerElementId,
		String phoneType, Collection<NameVal> contextInfo) {
		// Each branch writes fixed function keys from key 1. addCommonLAKeyEntries then adds one
		// trunk key per active line and blanks up to MAX_LA_KEYS. In the first branch keys 1 to 7
		// are fixed, so with two active lines keys 8 and 9 hold trunk values and keys 10 to 64 are
		// blank.
		GuiDataBunch data = new GuiDataBunch();

		if ("AASTRA-480I".equals(phoneType) || "AASTRA-480ICT".equals(phoneType)) {
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 1,
				"LA_KEY_DND");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 2,
				"LA_KEY_UNPARK");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 3,
				"LA_KEY_VOICEMAIL");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 4,
				"LA_KEY_PICKUPANY");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 5,
				"LA_KEY_PICKUPEXT");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 6,
				"LA_KEY_QUEUESHOWLIST");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 7,
				"LA_KEY_OVERHEADPAGE");
			addCommonLAKeyEntries(ownerElementId, contextInfo, data, 8);
		} else if ("GTEK-HL-20x".equals(phoneType) || "GTEK-HL-201".equals(phoneType)) {
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 1,
				"LA_KEY_DND");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 2,
				"LA_KEY_UNPARK");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 3,
				"LA_KEY_VOICEMAIL");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 4,
				"LA_KEY_PICKUPANY");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 5,
				"LA_KEY_PICKUPEXT");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 6,
				"LA_KEY_QUEUESHOWLIST");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 7,
				"LA_KEY_OVERHEADPAGE");
			addCommonLAKeyEntries(ownerElementId, contextInfo, data, 8);
		} else if ("AASTRA-9133I".equals(phoneType) || "AASTRA-9143I".equals(phoneType)) {
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 1,
				"LA_KEY_VOICEMAIL");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 2,
				"LA_KEY_DND");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 3,
				"LA_KEY_INTERCOM");
			addCommonLAKeyEntries(ownerElementId, contextInfo, data, 4);
		} else if ("LG-NORTEL-8815".equals(phoneType)
			|| "LG-NORTEL-8830".equals(phoneType)) {
			// Keys 1 and 2 both hold LA_KEY_RESERVED; trunk keys start at 5.
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 1,
				"LA_KEY_RESERVED");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 2,
				"LA_KEY_RESERVED");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 3,
				"LA_KEY_PHONEBOOK");
			addLAKeyGuiDataEntry(ownerElementId, contextInfo, data, 4,
				"LA_KEY_INTERCOM");
			addCommonLAKeyEntries(ownerElementId, contextInfo, data, 5);
		} else {
			// Any other type, including null, gets 64 blank keys and no trunk lookup.
			addLAKeyBlankGuiDataEntries(ownerElementId, contextInfo, data, 1);
		}

		return data;
	}

	/**
	 * getDefaultPasswordAndUserName
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param phoneType
	 *            String
	 * @param contexts
	 *            Collection
	 *
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getDefaultPasswordAndUserName(Integer ownerElementId,
		String phoneType, Collection<NameVal> contexts) {
		// Reads the extension's display name and MAC address in one request, then derives the SIP
		// username and password. Manual-password types add fixed prefixes to the display name.
		// Otherwise a 12-character MAC is split in half, and any other MAC length gives empty
		// credentials.
		GuiDataBunch passwordData = new GuiDataBunch();
		GuiDataBunch extensionData = new GuiDataBunch();
		try {
			extensionData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
				LocalExtensionHelper.LOCAL_EXT_DISPLAY_NAME, null, contexts));
			extensionData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
				LOCAL_EXT_MAC_ADDRESS, null, contexts));
			EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
			// extensionData is replaced by the framework's answer, and both values are then found
			// in it by attribute name and contexts.
			extensionData = fwImpl.retrieveData(extensionData);
			String extensionDisplayValue = extensionData
				.findMatchingGuiDataEntry(
					new GuiDataEntry(ownerElementId,
						LocalExtensionHelper.LOCAL_EXT_DISPLAY_NAME, null,
						contexts)).getAttributeValue();
			String macAddressValue = extensionData.findMatchingGuiDataEntry(
				new GuiDataEntry(ownerElementId, LOCAL_EXT_MAC_ADDRESS, null, contexts))
				.getAttributeValue();
			if (hasManualPassword(phoneType)) {
				// The first type in phonesWithManualPassword uses the bare display name as
				// username and the other prefixes it with user. Both prefix the password with
				// pass, so display name 201 gives user201 or 201, and pass201.
				if ("CPATH-EYEBEAM".equals(phoneType)) {
					passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
						"localExtSipUsername", extensionDisplayValue,
						contexts));
				} else {
					passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
						"localExtSipUsername", "user" + extensionDisplayValue,
						contexts));
				}
				passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
					"localExtSipPassword", "pass" + extensionDisplayValue,
					contexts));
			} else if (macAddressValue.length() == 12) {
				// The MAC is split into two six-character halves. With display name 201 the
				// username is the first half followed by 201 and the password is the second half
				// followed by 201. The length check runs only for types without a manual password.
				String first6 = macAddressValue.substring(0, 6);
				String last6 = macAddressValue.substring(6, 12);
				passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
					"localExtSipUsername", first6 + extensionDisplayValue,
					contexts));
				passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
					"localExtSipPassword", last6 + extensionDisplayValue,
					contexts));
			} else {
				// Any other MAC length, such as an empty value, still produces both entries, with
				// empty values.
				passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
					"localExtSipUsername", "", contexts));
				passwordData.addGuiDataEntry(new GuiDataEntry(ownerElementId,
					"localExtSipPassword", "", contexts));
			}
		} catch (Exception ex) {
			// failures leave the result incomplete
		}
		return passwordData;
	}

	/**
	 *
	 * @param phoneType
	 *            String
	 * @return String
	 *
	 */
	public static String getExceededIdentityErrorKey(String phoneType) {
		// 2, 3 and 8 identities have their own message keys; every other count, including the
		// default of 1, gives the one-extension key.
		switch (getNumberIdentitiesOfPhone(phoneType)) {
			case 2:
				return "TWO_EXT_EXCEEDED_TEXT";
			case 3:
				return "THREE_EXT_EXCEEDED_TEXT";
			case 8:
				return "EIGHT_EXT_EXCEEDED_TEXT";
			default:
				return "ONE_EXT_EXCEEDED_TEXT";
		}
	}

	/**
	 * getExtensions on site
	 *
	 * @param elementID
	 *            Integer
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getExtensions(Integer elementID) {
		// Asks for the display name of every extension of the element with extension id and box id
		// left open; getIndexValues sends the same request and reads the ids back from each
		// answer's contexts.
		GuiDataBunch data = new GuiDataBunch();
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();

		Collection<NameVal> contexts = new ArrayList<NameVal>();
		contexts.add(new NameVal(LOCAL_EXT_ID, null));
		contexts.add(new NameVal(LOCAL_EXT_BOX_ID, null));

		data.addGuiDataEntry(new GuiDataEntry(elementID, LOCAL_EXT_DISPLAY_NAME, null,
			contexts));
		return mgr.retrieveData(data);
	}

	/**
	 * getExtensionTypeSelections
	 *
	 * @param ownerElementID
	 *            Integer
	 * @param contextInfo
	 *            Collection
	 * @param project
	 *            TSProperties
	 * @return String[]
	 */
	public static String[] getExtensionTypeSelections(Integer ownerElementID,
		Collection<NameVal> contextInfo, TSProperties project) {
			logger.fine("getExtensionTypeSelections");

			// The copy lets indexOf find box id and extension id through a name-only NameVal. If
			// either is absent, indexOf returns -1, get throws, and both values become 1.
			ArrayList<NameVal> ctxt = new ArrayList<NameVal>(contextInfo);

			String boxId, extId;
			try {
				boxId = (ctxt.get(ctxt.indexOf(new NameVal(
					LocalExtensionHelper.LOCAL_EXT_BOX_ID)))).getValue();
				extId = (ctxt.get(ctxt.indexOf(new NameVal(
					LocalExtensionHelper.LOCAL_EXT_ID)))).getValue();
			} catch (Exception ex) {
				// fall back to box 1, extension 1 when the context lacks them
				boxId = "1";
				extId = "1";
			}
			try {
				// A box with a NIC allows IP extensions: ids above the box's analog extension
				// count are IP only and the rest may be either. With 8 analog extensions,
				// extension 9 gives IPEXT and extension 3 gives both. A box without a NIC gives
				// REGULAREXT only.
				TSBox b = project.getBox(Integer.parseInt(boxId));
				if (b.hasNic()) {
					if (Integer.parseInt(extId) > b.getAnalogExt()) {
						return extTypes[ONLY_IP];
					}

					return extTypes[BOTH_TYPES];
				}

				return extTypes[ONLY_ANALOG];
			} catch (Exception ex1) {
				// If the box cannot be read, for example because project is null or the box id is
				// not numeric, the id is compared with 8 instead. This parseInt is outside any
				// try, so a non-numeric extension id throws NumberFormatException to the caller.
				if (Integer.parseInt(extId) > 8) {
					return extTypes[ONLY_IP];
				}

				return extTypes[BOTH_TYPES];
			}
	}

	/**
	 * getGroupPhoneType - Gets the phone group whose translated name matches the given name.
	 *
	 * @param groupName
	 *            String
	 * @return String[] and null if nothing was found for given group name.
	 */
	public static String[] getGroupPhoneType(String groupName) {
		// The first element of each group array is a property key, translated through PROPERTIES
		// and compared exactly with groupName. The first matching group array is returned whole.
		Vector<String[]> fullList = RegionPhone.getAllPhoneList();
		for (String[] nextGroup : fullList) {
			String actualGroup = PROPERTIES.getValueFromKey(nextGroup[0]);
			if (actualGroup.compareTo(groupName) == 0) {
				return nextGroup;
			}
		}
		// Failed everything
		return null;
	}

	/**
	 * getGroupPhoneType - Gets the phone group whose translated name matches the given name,
	 * for a specific country.
	 *
	 * @param groupName
	 *            String
	 * @param country
	 *            String
	 * @return String[]
	 */
	public static String[] getGroupPhoneType(String groupName, String country) {
		// Same search, limited to the country's groups from RegionPhone.getPhoneListForRegion;
		// additions that getPhoneListForRegion makes from user settings are not seen here.
		Vector<String[]> fullList = RegionPhone.getPhoneListForRegion(country);
		for (String[] nextGroup : fullList) {
			String actualGroup = PROPERTIES.getValueFromKey(nextGroup[0]);
			if (actualGroup.compareTo(groupName) == 0) {
				return nextGroup;
			}
		}
		// Failed everything
		return null;
	}

	/**
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param phoneType
	 *            String
	 * @param attributes
	 *            Collection
	 * @return GuiDataBunch
	 */
	public static GuiDataBunch getHotlineLineAppearanceBunch(Integer ownerElementId,
		String phoneType, Collection<NameVal> attributes) {

		// Produces exactly MAX_LA_KEYS entries: key 1 is LA_KEY_HOTLINE and keys 2 to 64 are
		// blank.
		GuiDataBunch data = new GuiDataBunch();
		ArrayList<NameVal> keyContexts = new ArrayList<NameVal>(attributes);
		keyContexts.add(new NameVal(LOCAL_EXT_LINE_APPEARANCE_KEY_ID, "1"));
		data.addGuiDataEntry(new GuiDataEntry(ownerElementId,
			LOCAL_EXT_LINE_APPEARANCE_KEY_VALUE, "LA_KEY_HOTLINE", keyContexts));
		// i runs from 1 to 63 and writes key i + 1, so ids run 2 to 64 without repeating key 1;
		// each entry gets its own copy of the attributes list.
		for (int i = 1; i < MAX_LA_KEYS; i++) {
			keyContexts = new ArrayList<NameVal>(attributes);
			keyContexts.add(new NameVal(LOCAL_EXT_LINE_APPEARANCE_KEY_ID,
				"" + (i + 1)));
			data.addGuiDataEntry(new GuiDataEntry(ownerElementId,
				LOCAL_EXT_LINE_APPEARANCE_KEY_VALUE, "", keyContexts));
		}
		return data;

	}

	/**
	 * getIndexValues
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param value
	 *            String
	 * @return Object[]
	 *
	 * @preconditions ownerElementId is not null value is not null
	 */
	public static Object[] getIndexValues(Integer ownerElementId, String value) {
		// Reverse lookup from display name to position. It returns {boxId, extId}, box id first,
		// for the first extension whose display name equals value, or null when none matches.
		Object[] indexValues = null;
		GuiDataBunch data = new GuiDataBunch();
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();

		Collection<NameVal> contexts = new ArrayList<NameVal>();
		contexts.add(new NameVal(LOCAL_EXT_ID, null));
		contexts.add(new NameVal(LOCAL_EXT_BOX_ID, null));

		data.addGuiDataEntry(new GuiDataEntry(ownerElementId, LOCAL_EXT_DISPLAY_NAME,
			null, contexts));
		GuiDataBunch retData = mgr.retrieveData(data);
		GuiDataEntry[] entries = retData.getEntries();

		for (GuiDataEntry entry : entries) {
			// The comparison is case-sensitive and stops at the first hit, so duplicate display
			// names resolve to the entry the framework returned first.
			if (entry.getAttributeValue().equals(value)) {
				ArrayList<NameVal> list = new ArrayList<NameVal>(
					entry.getContextCollection());

				NameVal id = list.get(list.indexOf(new NameVal(LOCAL_EXT_ID)));
				String extId = new String(id.getValue());

				id = list.get(list.indexOf(new NameVal(LOCAL_EXT_BOX_ID)));
				String boxId = new String(id.getValue());

				// found it!
				indexValues = new Object[] { boxId, extId };
				break;
			}
		}
		return indexValues;
	}

	/**
	 *
	 * @param ownerElementID
	 *            Integer
	 * @param boxId
	 *            String
	 * @param phoneType
	 *            String
	 * @param infoBunch
	 *            GuiDataBunch
	 * @return String[]
	 */

	public static String[] getLocations(Integer ownerElementID, String boxId,
		String phoneType, GuiDataBunch infoBunch) {
		// If the box has no external line, only LOC_INTERNAL is offered. If it has one, types with
		// a specific location get internal and external, and every other type also gets LOC_BOTH.
		if (hasExternal(ownerElementID, boxId, infoBunch)) {
			if (hasSpecificLocation(phoneType)) {
				return locations[LOCATION_INTERNAL_EXTERNAL];
			}
			return locations[LOCATION_ALL];
		}
		return locations[LOCATION_INTERNAL_ONLY];

	}

	/**
	 * getNumberIdentitiesOfPhone
	 * 
	 * @param phoneType
	 *            String
	 * @return int
	 */
	public static int getNumberIdentitiesOfPhone(String phoneType) {
		// Types absent from phoneIdentities, null included, count as one identity.
		if (phoneIdentities.containsKey(phoneType))
			return phoneIdentities.get(phoneType).intValue();
		return 1;
	}

	/**
	 * getPhoneGroupList - Returns an arrayList that contains only phones on a given group name in a given country.
	 *
	 * @param groupName
	 *            String
	 * @param country
	 *            String
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> getPhoneGroupList(String groupName, String country) {
		// Searches the merged list from getPhoneListForRegion, so groups and phones added through
		// user settings are found too. Groups whose first element is null are skipped, and the
		// matching inner list itself is returned.
		ArrayList<ArrayList<String>> phoneList = getPhoneListForRegion(country);

		for (ArrayList<String> nextElement : phoneList) {
			if (nextElement.get(0) != null
				&& PROPERTIES.getValueFromKey(nextElement.get(0)).equals(groupName)) {
				return nextElement;
			}
		}
		return null;
	}

	/**
	 * getPhoneListForregion
	 *
	 * @param country
	 *            String
	 * @return ArrayList<ArrayList<String>>
	 *
	 */
	public static ArrayList<ArrayList<String>> getPhoneListForRegion(String country) {
		// Categorized Phone List by Country
		ArrayList<ArrayList<String>> phoneCountryList = RegionPhone
			.getPhoneListForRegionArrayList(country);
		// Full Country List
		ArrayList<ArrayList<String>> fullPhoneLists = RegionPhone
			.getAllPhoneListArrayList();
		// Phone Array List
		final ArrayList<String> phoneDefault = new ArrayList<String>();
		// Phone Group List
		final ArrayList<String> phoneGroupDefault = new ArrayList<String>();
		// Clone Country List
		ArrayList<ArrayList<String>> outputList = (ArrayList<ArrayList<String>>) phoneCountryList
			.clone();

		// outputList is a shallow clone of the country's groups: its inner lists are the same
		// objects phoneCountryList holds, so phones appended below land in those lists too. Two
		// comma-separated user settings, additionalPhones and additionalPhoneGroups, are then
		// merged in. A missing setting or any exception while reading one leaves that list empty.
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();

		// phone list
		try { // getting additionalPhones from user settings and add them to phoneDefault
			DataEntry dataBunch = new DataEntry(USER_SETTINGS_ADDITIONAL_PHONES);
			DataBunch retrievedData = mgr.getFwProjectMgr_IF().getUserSettings(
				dataBunch);
			DataEntry retrievedEntry = null;
			if (retrievedData.findMatchingDataEntry(dataBunch) != null) {
				retrievedEntry = (retrievedData.findMatchingDataEntry(dataBunch));
			} else {
				retrievedEntry = null;
			}
			if (null != retrievedEntry) {
				String value = retrievedEntry.getValue();
				// Items are kept without trimming and must equal a phone name of the full list
				// exactly to be merged.
				String list[] = value.split(",");

				for (String key : list) {
					phoneDefault.add(key);
				}
			}
		} catch (Exception ex) {
			// Intentionally left BLANK
		}

		// phone group
		try { // getting additionalPhoneGroups from user settings and add them to phoneGroupDefault
			DataEntry dataBunch = new DataEntry("userSettings/additionalPhoneGroups");
			DataBunch retrievedData = mgr.getFwProjectMgr_IF().getUserSettings(
				dataBunch);
			DataEntry retrievedEntry = null;
			if (retrievedData.findMatchingDataEntry(dataBunch) != null) {
				retrievedEntry = (retrievedData.findMatchingDataEntry(dataBunch));
			} else {
				retrievedEntry = null;
			}

			if (null != retrievedEntry) {
				String value = retrievedEntry.getValue();
				String list[] = value.split(",");

				for (String key : list) {
					phoneGroupDefault.add(key);
				}
			}
		} catch (Exception ex) {
			// Intentionally left BLANK
		}
		// add the additionalPhoneGroups to the outputList
		correctExternList: for (ArrayList<String> p : fullPhoneLists) {
			// iterating over additionalPhoneGroups. We're comparing the phone group name
			// for the group list we are working for.
			for (String all : phoneGroupDefault) {
				// First merge: each full-list group named in additionalPhoneGroups becomes a new
				// list holding only that name, unless outputList already has a group of that name.
				// continue correctExternList moves on to the next full-list group when a duplicate
				// is found. Phones for the new groups are added only by the next loop.
				if (p.get(0).equals(all)) {
					for (ArrayList<String> outputP : outputList) {
						if (outputP.get(0) != null) {
							if (outputP.get(0).equals(all)) {
								continue correctExternList;
							}
						}
					}
					ArrayList<String> phoneOutputValues = new ArrayList<String>();
					phoneOutputValues.add(all);
					outputList.add(phoneOutputValues);
				}
			}
		}

		// correctExternalPhones method
		for (ArrayList<String> p : fullPhoneLists) { // iterating over each list of the full phone list
			for (String all : phoneDefault) { // iterating over additionalPhones
				// now we are going to see which (if any) list our phone in additionalPhones is into
				if (p.contains(all)) {
					// comparing the additionalPhones names with each phone group list to see if our additionl phones group is into any of them
					String nextString = p.get(0);
					// Second merge: an additional phone found in a full-list group is appended
					// once to the output group with the same name, if that group exists. With full
					// group G holding X and Y, group setting G and phone setting X, a country list
					// lacking G ends with a group of G and X; Y is not added.
					for (ArrayList<String> phoneOutputValues : outputList) {
						if ((phoneOutputValues.get(0) != null)
							&& (phoneOutputValues.get(0).equals(nextString))
							&& (!phoneOutputValues.contains(all))) {
							phoneOutputValues.add(all);
							break;
						}
					}
				}
			}
		}
		return outputList;
	}

	/**
	 * getPhoneTypeGroup - Gets an array containing the phone name, groups, if any.
	 *
	 * @param phoneName
	 *            String
	 * @return String[]
	 */
	public static String[] getPhoneTypeGroup(String phoneName) {
		// A one-element group is matched on its only element. Longer groups are matched on
		// positions 1 onward, so their name at position 0 never matches. The whole group array is
		// returned, or null when no group matches.
		Vector<String[]> fullList = RegionPhone.getAllPhoneList();
		for (String[] nextGroup : fullList) {
			if (nextGroup.length == 1) {
				if (nextGroup[0].compareTo(phoneName) == 0) {
					return nextGroup;
				}
			} else {
				// Looping through the phone list of the region
				// for a match
				for (int location = 1; location < nextGroup.length; location++) {
					if (nextGroup[location].compareTo(phoneName) == 0) {
						return nextGroup;
					}
				}
			}
		}
		// Did not find the phone
		return null;
	}

	/**
	 * getPhoneTypeMacAddr
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param macAddress
	 *            String
	 * @return Object[]
	 *
	 * @preconditions ownerElementId is not null macAddress is not null
	 */
	public static Object[] getPhoneTypeMacAddr(Integer ownerElementId, String macAddress) {

		// Collects the phone type of each extension whose MAC equals macAddress ignoring case and
		// whose voicemail at the same box and id is owner-enabled. The result is an empty array,
		// not null, when nothing qualifies.
		Collection<String> entryValue = new ArrayList<String>();
		GuiDataBunch data = new GuiDataBunch();
		// localExtMacAddress of all extensions on site
		data.addGuiDataEntry(new GuiDataEntry(ownerElementId,
			LocalExtensionHelper.LOCAL_EXT_MAC_ADDRESS, null, null));

		// The request passes null contexts and asks for the MAC address of every extension of the
		// owner.
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();
		GuiDataBunch retData = mgr.retrieveData(data);

		for (GuiDataEntry entry : retData.getEntries()) {
			if (entry.getAttributeValue().equalsIgnoreCase(macAddress)) {
				// The extension's box id and id are reused as the VM box id and VM id, so the
				// voicemail checked is the one at the same position.
				String extBoxId = entry.getValueForAttribute(LOCAL_EXT_BOX_ID);
				String vmId = entry.getValueForAttribute(LOCAL_EXT_ID);
				Collection<NameVal> contextInfo = new Vector<NameVal>();
				contextInfo.add(new NameVal(LOCAL_VM_BOX_ID, extBoxId));
				contextInfo.add(new NameVal(LOCAL_VM_ID, vmId));
				GuiDataBunch vmValueBunch = new GuiDataBunch();
				String vmAttrName = LOCAL_VM_ACTIVATION_TYPE;
				vmValueBunch.addGuiDataEntry(new GuiDataEntry(ownerElementId, vmAttrName,
					null, contextInfo));

				EvnoVel_2 impl = EvnoVel_2.getFwImplObj();
				// Only the first answer entry is read, one activation value per box and id.
				String vmActivationValue = impl.retrieveData(vmValueBunch)
					.getEntryAt(0).getAttributeValue();
				VMActivationValue vmValue = new VMActivationValue(vmActivationValue);

				if (vmValue.isVmOwnerEnabled()) {
					// if owner of this vm, store phonetype in array
					GuiDataBunch phoneTypeBunch = new GuiDataBunch();
					// The phone type request reuses the matched entry's own contexts, so it
					// targets exactly that extension.
					phoneTypeBunch.addGuiDataEntry(new GuiDataEntry(ownerElementId,
						LOCAL_EXT_PHONE_TYPE, null, entry.getContextCollection()));

					String analogExtPhoneType = EvnoVel_2.getFwImplObj()
						.retrieveData(phoneTypeBunch).getEntryAt(0).getAttributeValue();
					entryValue.add(analogExtPhoneType);
				}
			}
		}
		return entryValue.toArray(new Object[entryValue.size()]);
	}

	/**
	 * getUIDisplayName
	 *
	 * Builds the display name followed by the first and last name, if any.
	 *
	 * @param ownerElementId
	 *            Integer
	 * @param mgr
	 *            GenericElementServices_IF
	 * @param ownerContexts
	 *            Collection
	 * @return String
	 *
	 */
	public static String getUIDisplayName(Integer ownerElementId,
		GenericElementServices_IF mgr, Collection<NameVal> ownerContexts) {

		// Reads the display name, last name and first name in one request through the given
		// services object. If both names are empty, only the display name is returned. Otherwise
		// the result is display name, dash, first name, then last name. Display name 201 with
		// first name A and an empty last name gives 201 - A with a trailing space.
		GuiDataBunch data = new GuiDataBunch();
		data.addGuiDataEntry(new GuiDataEntry(ownerElementId, LOCAL_EXT_DISPLAY_NAME,
			null, ownerContexts));
		data.addGuiDataEntry(new GuiDataEntry(ownerElementId, "localExtLastName", null,
			ownerContexts));
		data.addGuiDataEntry(new GuiDataEntry(ownerElementId, "localExtFirstName",
			null, ownerContexts));
		data = mgr.retrieveData(data);

		String firstName = data.findMatchingGuiDataEntry(
			new GuiDataEntry(ownerElementId, "localExtFirstName", null, ownerContexts))
			.getAttributeValue();
		String lastName = data.findMatchingGuiDataEntry(
			new GuiDataEntry(ownerElementId, "localExtLastName", null, ownerContexts))
			.getAttributeValue();
		String dispName = data.findMatchingGuiDataEntry(
			new GuiDataEntry(ownerElementId, LOCAL_EXT_DISPLAY_NAME, null, ownerContexts))
			.getAttributeValue();

		if (firstName.length() == 0 && lastName.length() == 0) {
			return dispName;
		}
		return (dispName + " - " + firstName + " " + lastName);
	}

	/**
	 *
	 * @param ownerElementID
	 *            Integer
	 * @param boxId
	 *            String
	 * @param infoBunch
	 *            GuiDataBunch
	 * @return boolean
	 */

	public static boolean hasExternal(Integer ownerElementID, String boxId,
		GuiDataBunch infoBunch) {

		// Returns true for the first infoBunch entry whose platformBoxId context equals boxId,
		// unless its value is the string 0. The entry's attribute name is not checked. An entry
		// without platformBoxId makes indexOf return -1 and get throw. That, a null boxId or a
		// null bunch all end the method with false.
		try {
			GuiDataEntry[] entries = infoBunch.getEntries();
			for (GuiDataEntry entry : entries) {

				ArrayList<NameVal> list = new ArrayList<NameVal>(
					entry.getContextCollection());

				NameVal id = list.get(list.indexOf(new NameVal("platformBoxId")));
				String addedBoxId = id.getValue();

				if (boxId.equals(addedBoxId)) {
					return !entry.getAttributeValue().equals("0");
				}
			}

		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	/**
	 * hasLineAppearance
	 *
	 * @param phoneType
	 *            String
	 * @param country
	 *            String
	 * @return boolean
	 */
	public static boolean hasLineAppearance(String phoneType, String country) {
		// A null type gives false. A region match through RegionPhone returns true first, and only
		// then is the comma-separated userSettings/lineAppearance list searched for an exact
		// match.
		if (phoneType == null) {
			return false;
		}
		if (RegionPhone.hasLineAppearance(phoneType, country)) {
			return true;
		}
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();
		try {
			DataEntry dataBunch = new DataEntry("userSettings/lineAppearance");
			DataBunch retrievedData = mgr.getFwProjectMgr_IF().getUserSettings(
				dataBunch);
			DataEntry retrievedEntry = null;
			if (retrievedData.findMatchingDataEntry(dataBunch) != null) {
				retrievedEntry = (retrievedData.findMatchingDataEntry(dataBunch));
			} else {
				retrievedEntry = null;
			}

			if (null != retrievedEntry) {
				String value = retrievedEntry.getValue();
				String list[] = value.split(",");

				for (String key : list) {
					if (phoneType.equals(key)) {
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * hasMACAddress
	 *
	 * @param phoneType
	 *            String
	 * @return boolean
	 */
	public static boolean hasMACAddress(String phoneType) {
		// The additionalPhones setting is checked first, so a type listed there returns true even
		// when phonesWithMacAddresses lacks it. A failure while reading the setting falls through
		// to the built-in list.
		if (phoneType == null) {
			return false;
		}
		// A phone type listed in the "additionalPhones" user setting has a MAC address
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();
		try {
			DataEntry dataBunch = new DataEntry(USER_SETTINGS_ADDITIONAL_PHONES);
			DataBunch retrievedData = mgr.getFwProjectMgr_IF().getUserSettings(
				dataBunch);
			DataEntry retrievedEntry = null;
			if (retrievedData.findMatchingDataEntry(dataBunch) != null) {
				retrievedEntry = (retrievedData.findMatchingDataEntry(dataBunch));
			} else {
				retrievedEntry = null;
			}

			if (null != retrievedEntry) {
				String value = retrievedEntry.getValue();
				String list[] = value.split(",");

				for (String key : list) {
					if (key.equals(phoneType)) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			// Intentionally left BLANK
		}
		return phonesWithMacAddresses.contains(phoneType);
	}

	/**
	 *
	 * @param phoneType
	 *            String
	 * @return boolean
	 *
	 */
	public static boolean hasManualPassword(String phoneType) {
		// Exact match; a null type gives false.
		return phonesWithManualPassword.contains(phoneType);
	}

	/**
	 *
	 * @param phoneType
	 *            String
	 * @return boolean
	 */
	public static boolean hasSpecificLocation(String phoneType) {
		// Same two-step check as hasMACAddress, against phonesWithSpecificLocations, so any type
		// in additionalPhones counts as having both a MAC address and a specific location.
		if (phoneType == null) {
			return false;
		}
		// A phone type listed in the "additionalPhones" user setting has a specific location
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();
		try {
			DataEntry dataBunch = new DataEntry(USER_SETTINGS_ADDITIONAL_PHONES);
			DataBunch retrievedData = mgr.getFwProjectMgr_IF().getUserSettings(
				dataBunch);
			DataEntry retrievedEntry = null;
			if (retrievedData.findMatchingDataEntry(dataBunch) != null) {
				retrievedEntry = (retrievedData.findMatchingDataEntry(dataBunch));
			} else {
				retrievedEntry = null;
			}

			if (null != retrievedEntry) {
				String value = retrievedEntry.getValue();
				String list[] = value.split(",");

				for (String key : list) {
					if (phoneType.compareTo(key) == 0)
						return true;
				}
			}
		} catch (Exception ex) {
			// Intentionally left BLANK
		}
		return phonesWithSpecificLocations.contains(phoneType);
	}

	/**
	 *
	 * @param phoneType
	 *            String
	 * @return boolean
	 *
	 */
	public static boolean isWelvoTorPhone(String phoneType) {
		// Exact match against welvotorPhones.
		return welvotorPhones.contains(phoneType);
	}

	/**
	 *
	 * @param aPhoneName
	 *            String
	 * @param ownerElementId
	 *            Integer
	 * @return boolean
	 *
	 */
	static boolean hasConfigFile(String aPhoneName, Integer ownerElementId) {
		// Exact match against phonesWithConfigFiles.
		return phonesWithConfigFiles.contains(aPhoneName);
	}

	/**
	 * Appends trunk keys for the owner's first box, then blanks. Each active line among the first
	 * four gets the next key number, and inactive lines are skipped without leaving a gap in key
	 * numbers.
	 */
	private static void addCommonLAKeyEntries(Integer ownerElementId,
		Collection<NameVal> ownerContexts, GuiDataBunch data, int initialNumber) {
		int key = initialNumber;
		EvnoVel_2 mgr = EvnoVel_2.getFwImplObj();
		// The box comes from the owner element through PlatformElementHelper, not from the
		// contexts passed in.
		String boxId = PlatformElementHelper.getFirstBoxId(ownerElementId);
		int totalOfLines = PlatformElementHelper.getNumberOfLines(ownerElementId,
			boxId);
		Object[] keys = new Object[] { boxId, "" };
		// A box with six lines still yields at most four trunk keys; zero lines gives an empty
		// request and only blanks.
		int checkForMaxLoop = (totalOfLines > 4) ? 4 : totalOfLines;
		GuiDataBunch request = createPSTNRequest(ownerElementId, boxId, checkForMaxLoop);
		GuiDataBunch guiBunch = mgr.retrieveData(request);
		for (int lineKey = 1; lineKey <= checkForMaxLoop; lineKey++) {
			// keys[0] stays the box id, and keys[1] is overwritten with each line position.
			keys[1] = lineKey;
			if (!guiBunch.getEntryAt(lineKey - 1).getAttributeValue().equals("0")) {
				String currKey = LA_TEMPLATE.format(keys);
				addLAKeyGuiDataEntry(ownerElementId, ownerContexts, data, key, currKey);
				key++;
			}
		}
		addLAKeyBlankGuiDataEntries(ownerElementId, ownerContexts, data, key);
	}

	private static void addLAKeyGuiDataEntry(Integer ownerElementId,
		Collection<NameVal> ownerContexts, GuiDataBunch data, int key, String value) {
		// The owner contexts are copied into a new list before the key id is added, so the
		// caller's collection is left unchanged and each key entry has its own context list.
		ArrayList<NameVal> keyContexts = new ArrayList<NameVal>(ownerContexts);
		keyContexts.add(new NameVal(LOCAL_EXT_LINE_APPEARANCE_KEY_ID, Integer
			.toString(key)));
		data.addGuiDataEntry(new GuiDataEntry(ownerElementId,
			LOCAL_EXT_LINE_APPEARANCE_KEY_VALUE, value, keyContexts));
	}

	private static void addLAKeyBlankGuiDataEntries(Integer ownerElementId,
		Collection<NameVal> ownerContexts, GuiDataBunch data, int initialNumber) {
		// Writes blanks from initialNumber through MAX_LA_KEYS inclusive; an initialNumber above
		// 64 writes nothing.
		for (int key = initialNumber; key <= MAX_LA_KEYS; key++) {
			addLAKeyGuiDataEntry(ownerElementId, ownerContexts, data, key, "");
		}
	}

	private static GuiDataBunch createPSTNRequest(Integer ownerElementId, String boxId,
		int amountOfLines) {
		// Adds one entry per line from 1 to amountOfLines, each asking for PSTNBoxDistActive with
		// that line, the box id and a distribution id fixed at 1; zero lines gives an empty bunch.
		GuiDataBunch guiDataBunch = new GuiDataBunch();

		for (int index = 1; index <= amountOfLines; index++) {
			Collection<NameVal> context = new ArrayList<NameVal>();
			context.add(new NameVal(PSTNID, String.valueOf(index)));
			context.add(new NameVal(PSTNBOX_ID, boxId));
			context.add(new NameVal(PSTNBOX_DIST_ID, "1"));
			guiDataBunch
				.addGuiDataEntry(new GuiDataEntry(ownerElementId, PSTNBOX_DIST_ACTIVE,
					null, context));
		}
		return guiDataBunch;
	}
}
