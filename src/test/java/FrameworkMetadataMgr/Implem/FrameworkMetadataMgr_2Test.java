/*
 * Exercises FrameworkMetadataMgr_2, which maps attribute names to ElemInfo path formats and maps
 * concrete paths back to attributes. A single instance is fetched and initialised once before all
 * tests, and every test queries it. The tests check four things: that each listed name has a path,
 * and how a DataEntry built from a format and a context fills in indexes. They also check how
 * expandContext turns missing or null keys into one context per combination, and how
 * retrieveGuiDataEntry recovers the attribute, value, context and resource id from a path.
 * Contexts are built with ctx from name and value pairs; the index, volatile and reboot flags are
 * checked last.
 */
package FrameworkMetadataMgr.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.ctx;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The attribute metadata file and the rules built on it: path building from the context,
 * expansion of missing context keys over the index ranges, the reverse lookup, the flags.
 */
public class FrameworkMetadataMgr_2Test {

    /** The literal attribute names of the first commit (new GuiDataEntry / ControllerDefinition). */
    private static final String[] FIRST_COMMIT_ATTRIBUTES = {
            "PSTNBoxCalibrateCommand", "PSTNBoxCalibrateGain", "PSTNBoxCalibrateImpedance",
            "PSTNBoxCarrierIndex", "PSTNBoxCheckRingPatternAsynchCommand", "PSTNBoxDistActive",
            "PSTNBoxDistId", "PSTNBoxDistNumber", "PSTNBoxId", "PSTNBoxIncomingReversalPattern",
            "PSTNBoxIsConnected", "PSTNBoxOptions", "PSTNBoxOutgoingReversalPattern",
            "PSTNBoxReversalEnabled", "PSTNId",
            "SystemAutoAttendantDisableTransferPrompts", "SystemAutoAttendantFallThroughTime",
            "SystemCallLoggingDaysToSend", "SystemCallLoggingEmailAddress",
            "SystemCallLoggingEmailEnabled", "SystemCallLoggingTimeToSend",
            "SystemCallLoggingTypeLocation", "SystemDialRoutingCallHandlingModeAction",
            "SystemDialRoutingCallHandlingModeId", "SystemDtmfDetectionMinOffTime",
            "SystemDtmfDetectionMinOnTime", "SystemHttpPort", "SystemIpConfigAlternateDNS",
            "SystemIpConfigBoxId", "SystemIpConfigBoxIpAddress", "SystemIpConfigDefaultGateway",
            "SystemIpConfigObtainIpInfo", "SystemIpConfigPreferredDNS", "SystemIpConfigProxy",
            "SystemIpConfigSubnetMask", "SystemIpConfigWanIpFQDN", "SystemIpConfigWanIpType",
            "SystemLastConfigChangeDate", "SystemLastConfigChangeTime", "SystemName",
            "SystemOnHoldAaTransferSound", "SystemOnHoldAction", "SystemOnHoldVolume",
            "SystemPassword", "SystemTimeAutoAdjust", "SystemTimeDateAndTime",
            "SystemTimeNtpServer", "SystemTimeSetDateAndTimeCommand",
            "SystemTimeSetTimeZoneCommand", "SystemTimeTimeZone", "VMPrefsVmMaxMessage",
            "VMPrefsVmNotifyPager", "VMPrefsVmPlayOrder", "VMPrefsVmPulseMessageLight",
            "VMPrefsVmRemoveLength", "VoIPNumberBoxDigits", "VoIPNumberBoxEnabled",
            "VoIPNumberBoxPassword", "VoIPNumberBoxServiceProvider", "VoIPNumberBoxUserName",
            "VoIPNumberId", "VoIPSysExtRtpPort", "VoIPSysExtSipPort",
            "VoIPSysExternalIpExtRegistrationInterval", "VoIPSysInternalIpExtRegistrationInterval",
            "VoIPSysSipServerRegistrationInterval", "VoIPSysSpActive",
            "VoIPSysSpAuthenticationUserNameRegistrationEnabled", "VoIPSysSpCodecs",
            "VoIPSysSpDisableWanIpAddrSubstitution", "VoIPSysSpId", "VoIPSysSpOutBoundProxy",
            "VoIPSysSpPingFrequency", "VoIPSysSpPingSupported", "VoIPSysSpProviderName",
            "VoIPSysSpProxy", "VoIPSysSpRealm", "VoIPSysSpRegistrar", "VoIPSysSpReservedLines",
            "VoIPSysSpVadEnabled", "VoIPSysTrunkRtpPort", "VoIPSysTrunkSipPort",
            "VoIPSysTsLocationIsRegistrar", "VoIPSysTsRegistrarAuthentication",
            "VoIPSysTsRegistrarPassword", "VoIPSysTsRegistrarUsername",
            "VoIPSysTsReservedExternalLines", "VoIPSysUpnpEnabled", "arsEntryAction",
            "arsEntryCarrierCode", "arsEntryCarrierId", "arsEntryCarrierTime", "arsEntryId",
            "arsEntryRunAlways", "arsSystemEnabled", "autoAttendantActive", "callbackAutoBoxActive",
            "callbackAutoBoxTriggerLine", "callerIdEntryId", "callerIdEntryNumber",
            "callerIdEntryRoutingSchemaOption", "callerIdEntryTag",
            "callerIdRoutingSchemasCallHandlingModePattern", "callerIdRoutingSchemasId",
            "callerIdRoutingSchemasLabel", "countryInfoCountryCode",
            "discoveredPhonesEntryMacAddress", "discoveredPhonesEntryPhoneType",
            "discoveredPhonesEntrySetMacAddressCommand", "discoveredPhonesEntrySetPhoneTypeCommand",
            "discoveredPhonesTriggerRTXDiscoveryCommand", "huntGroupActive", "huntGroupId",
            "huntGroupLabel", "huntGroupMode", "huntGroupOverflow", "huntGroupType",
            "languagesDefaultLanguage", "languagesLanguageSlotsClearLanguageCommand",
            "languagesLanguageSlotsLanguage", "localExtBoxId", "localExtCallerId",
            "localExtDirectAccessHG", "localExtDisplayName", "localExtExtType", "localExtFirstName",
            "localExtHandsetID", "localExtHotLineAction", "localExtId", "localExtLastName",
            "localExtLineAppearanceKeyValue", "localExtLocation", "localExtMacAddress",
            "localExtPhoneType", "localExtPhoneURL", "localExtPromptLang", "localExtRegistered",
            "localExtSipPassword", "localExtSipUsername", "localExtTimeZone",
            "localVMActivationType", "localVMBoxId", "localVMId",
            "memoryStatsBoxVoicemailStatsMessageNumNew",
            "memoryStatsBoxVoicemailStatsMessageNumTotal", "modeCurrentMode",
            "modeDayOfWeekContinuousRun", "modeDayOfWeekContinuousRunMode", "modeDayOfWeekId",
            "modeDayOfWeekSwitchTimesActive", "modeDayOfWeekSwitchTimesId",
            "modeDayOfWeekSwitchTimesMode", "modeDayOfWeekSwitchTimesTime", "modeInfoActive",
            "modeInfoId", "modeInfoName", "modeMode3Cascade", "modeMode3Dates",
            "modeSetCurrentModeCommand", "modeUseAutoModeSwitching",
            "musicOnHoldFilesEntryDeleteFileCommand", "musicOnHoldFilesEntryFileDate",
            "musicOnHoldFilesEntrySize", "platformBoxHardwareVer", "platformBoxOperState",
            "platformBoxVoIPTrunks", "portTestEntryServiceName", "portTestEntryServicePort",
            "portTestEntryServiceTransport", "remoteVMActivationType", "remoteVMBoxId",
            "remoteVMId", "ringGroupActive", "ringGroupExtension", "ringGroupId", "ringGroupLabel",
            "ringGroupPattern", "setAutoAdjustCommand", "speedDialEntryActive",
            "speedDialEntryDisplayName", "speedDialEntryNumber", "speedDialIsInCIDFirstThenLast",
            "speedDialIsIncludedInCIDTagging"
    };

    /** Attribute names the code builds from a prefix and a suffix. */
    private static final String[] PREFIX_BUILT_FAMILIES = {
        "localExtBusyModeId", "localExtAnsweredPlayName", "localExtDndRings", "localExtNoAnswerAction",
        "remoteExtBusyAction", "ringGroupAnsweredRings", "localVMPressZeroAction", "remoteVMLabel",
        "generalVMActivationType", "generalVMNotifSettingsAction", "callbackAutoBoxUseAnnouncement",
        "callbackAutoBoxHg80EnforceRules", "callbackPromptedLabel", "localExtHg80EnforceRules",
        "localExtHuntGroupAccess", "PSTNBoxDistCallHandlingModeExtRing", "VoIPNumberBoxCallHandlingModeRings",
        "callerIdRoutingSchemasCallHandlingModeAction", "speedDialEntryFirstName", "speedDialEntryLastName"};

    /**
     * Shared by every test; it comes from getInstance, so all tests query the same initialised
     * object.
     */
    private static FrameworkMetadataMgr_2 metadata;

    @BeforeClass
    public static void load() {
        metadata = FrameworkMetadataMgr_2.getInstance();
        // Lookups depend on the metadata loaded here, so this runs once before any test.
        metadata.initialize();
    }

    /**
     * Returns the value of the first entry with this name, or null when there is none; a key that
     * is present but holds a null value also gives null.
     */
    private static String value(Collection<NameVal> context, String name) {
        for (NameVal nameVal : context) {
            if (nameVal.getName().equals(name)) {
                return nameVal.getValue();
            }
        }
        return null;
    }

    @Test
    public void everyAttributeNameOfTheFirstCommitAndEveryPrefixBuiltFamilyHasAPath() {
        List<String> missing = new ArrayList<String>();
        // Checks both arrays in one pass and collects every unknown name, so a failure lists all
        // of them at once rather than stopping at the first.
        for (String[] names : new String[][] {FIRST_COMMIT_ATTRIBUTES, PREFIX_BUILT_FAMILIES}) {
            for (String name : names) {
                if (metadata.retrievePathFormat(name) == null) {
                    missing.add(name);
                }
            }
        }
        assertTrue("no metadata for " + missing, missing.isEmpty());
        // An unknown name yields null rather than an exception, which is also how
        // FactoryConfigurationTest skips names that have no path.
        assertNull(metadata.retrievePathFormat("noSuchAttribute"));
    }

    @Test
    public void pathIsBuiltFromTheContextKeys() {
        ElemInfo[] format = metadata.retrievePathFormat("localExtFirstName");
        // Four levels: the db root at index 0, then localExt, box and the leaf firstName.
        assertEquals(4, format.length);
        assertEquals("localExt", format[1].getElemName());
        assertEquals("localExtId", format[1].getContextName());
        // Each keyed level names the context entry that supplies its index; the leaf has none.
        assertEquals("localExtBoxId", format[2].getContextName());
        assertNull(format[3].getContextName());

        // Context order doesn't matter and extra keys are ignored. resId plays no part, localExtId
        // 3 gives localExt[3] and localExtBoxId 2 gives box[2].
        DataEntry entry = new DataEntry(format, ctx("resId", "5", "localExtBoxId", "2", "localExtId", "3"));
        assertEquals("/db/localExt[3]/box[2]/firstName", entry.toString(false));
        // With no keyed level an empty context is enough, and the printed path has no brackets.
        assertEquals("/db/System/name", new DataEntry(metadata.retrievePathFormat("SystemName"), ctx()).toString(false));
        assertEquals("/db/PSTN[4]/box[1]/dist[2]/active", new DataEntry(metadata.retrievePathFormat("PSTNBoxDistActive"),
                ctx("PSTNId", "4", "PSTNBoxId", "1", "PSTNBoxDistId", "2")).toString(false));

        // device paths of the seed and of the code
        assertEquals("/db/platform/box[1]/operState", new DataEntry(metadata.retrievePathFormat("platformBoxOperState"),
                ctx("platformBoxId", "1")).toString(false));
        // Only box is keyed here; System and ipConfig stay plain, so exactly one index appears in
        // the middle of the path.
        assertEquals("/db/System/ipConfig/box[2]/ipAddress", new DataEntry(metadata.retrievePathFormat("SystemIpConfigBoxIpAddress"),
                ctx("SystemIpConfigBoxId", "2")).toString(false));
        assertEquals("/db/VoIP/number[7]/box[1]/digits", new DataEntry(metadata.retrievePathFormat("VoIPNumberBoxDigits"),
                ctx("VoIPNumberId", "7", "VoIPNumberBoxId", "1")).toString(false));
        // Element names are taken as stored, as sys and trunkSipPort show, rather than being
        // derived from the attribute name's capitals.
        assertEquals("/db/VoIP/sys/trunkSipPort", new DataEntry(metadata.retrievePathFormat("VoIPSysTrunkSipPort"), ctx()).toString(false));
        assertEquals("/db/countryInfo/countryCode", new DataEntry(metadata.retrievePathFormat("countryInfoCountryCode"), ctx()).toString(false));
    }

    @Test
    public void missingContextKeysAreExpandedOverTheirRanges() {
        // With a null context every keyed level is expanded. Here that gives four contexts, with
        // platformBoxId running 1 to 4 in list order.
        List<Collection<NameVal>> boxes = metadata.expandContext("platformBoxOperState", null);
        assertEquals(4, boxes.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(Integer.toString(i + 1), value(boxes.get(i), "platformBoxId"));
        }

        // a key present with a null value is expanded too; other keys are kept
        List<Collection<NameVal>> lines = metadata.expandContext("PSTNBoxDistActive",
                ctx("resId", "9", "PSTNBoxId", "2", "PSTNId", null));
        // PSTNBoxId is given as 2 and kept, while PSTNId (null) and PSTNBoxDistId (absent) are
        // both expanded. The 8 * 3 is the product of those two ranges.
        assertEquals(8 * 3, lines.size());
        for (Collection<NameVal> line : lines) {
            assertEquals("2", value(line, "PSTNBoxId"));
            assertEquals("9", value(line, "resId"));
            // Each expanded context gets a non-null value for both keys, and the untouched keys
            // resId and PSTNBoxId come through unchanged.
            assertNotNull(value(line, "PSTNId"));
            assertNotNull(value(line, "PSTNBoxDistId"));
        }

        List<Collection<NameVal>> one = metadata.expandContext("localExtFirstName", ctx("localExtId", "3", "localExtBoxId", "1"));
        // When every key has a value, exactly one context results.
        assertEquals(1, one.size());
        // A path with no keyed level still yields one context rather than none; an unknown
        // attribute yields an empty list, not null.
        assertEquals(1, metadata.expandContext("SystemName", null).size());
        assertTrue(metadata.expandContext("noSuchAttribute", null).isEmpty());
    }

    @Test
    public void expansionDoesNotChangeTheRequestContext() {
        List<NameVal> request = ctx("PSTNBoxId", "1", "PSTNId", null);
        metadata.expandContext("PSTNBoxIsConnected", request);
        // The entry at index 1 is the PSTNId pair given with a null value; it is still null after
        // expansion, so the caller's list was left as it was.
        assertNull(request.get(1).getValue());
    }

    @Test
    public void reverseLookupGivesAttributeAndContext() {
        // The resource id 11 and the value are passed through unchanged. The indexes in PSTN[3]
        // and box[1] come back as context values under each level's context name.
        GuiDataEntry answer = metadata.retrieveGuiDataEntry(11,
                new DataEntry("/db/PSTN[3]/box[1]/checkRingPatternAsynchCommand", "RINGPATTERNEVENT_3_1_STATEON_PREVDURATION0"));
        assertNotNull(answer);
        assertEquals("PSTNBoxCheckRingPatternAsynchCommand", answer.getAttributeName());
        assertEquals("RINGPATTERNEVENT_3_1_STATEON_PREVDURATION0", answer.getAttributeValue());
        assertEquals("3", answer.getContextValue("PSTNId"));
        assertEquals("1", answer.getContextValue("PSTNBoxId"));
        assertEquals(Integer.valueOf(11), answer.getResourceId());

        // A path with no indexes maps back to its attribute without any context values.
        assertEquals("VoIPSysTrunkSipPort", metadata.retrieveGuiDataEntry(1, new DataEntry("/db/VoIP/sys/trunkSipPort")).getAttributeName());
        // the misspelt alias does not hide the attribute
        assertEquals("PSTNBoxIsConnected", metadata.retrieveGuiDataEntry(1, new DataEntry("/db/PSTN[1]/box[1]/isConnected")).getAttributeName());
        // A path with no matching metadata gives null.
        assertNull(metadata.retrieveGuiDataEntry(1, new DataEntry("/db/no/such/path")));
    }

    @Test
    public void indexAttributesAndFlags() {
        // Names that key a level, such as platformBoxId and arsEntryId, count as index attributes;
        // a plain value such as platformBoxOperState does not.
        assertTrue(metadata.isIndexAttribute("platformBoxId"));
        assertTrue(metadata.isIndexAttribute("arsEntryId"));
        assertFalse(metadata.isIndexAttribute("platformBoxOperState"));
        // Volatile and reboot-required are separate per-attribute flags, and SystemName has
        // neither.
        assertTrue(metadata.isVolatile("platformBoxOperState"));
        assertFalse(metadata.isVolatile("SystemName"));
        assertTrue(metadata.isRebootRequired("VoIPSysTrunkSipPort"));
        assertFalse(metadata.isRebootRequired("SystemName"));
    }
}
