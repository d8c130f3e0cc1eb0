/*
 * Post-processes changes and filters reads for local extension settings, using the framework
 * interface from EvnoVel_2 to read current values with retrieveData and write dependent defaults
 * with setData. dataUpdatesPostProcessing checks the changed entry's attribute name, and sometimes
 * its value, and runs the matching handlers. Each handler builds GuiDataBunch requests from the
 * changed entry's resource id and context and reads or writes through that interface.
 * filterGetOperationResults drops an entry from get results by returning null when the box or
 * hardware filter rejects it, and sends one attribute through its own filter. Line names built
 * from box and position ids link an extension or line to the line appearance and caller id entries
 * that are cleared or reset.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import Utils.VMActivationValue;

import com.welvotor.comm.api.TSCountryInformation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This is the Logic Class for the local extension category.
 *
 */
public class LogicClass_localExt extends BaseLogicClass {

    public LogicClass_localExt() {
    }


    /**
     * Each trigger is a separate if, so the checks run in this order and more than one handler
     * group can run for one entry. The name-based triggers from the disabling check onward each
     * test a different attribute name, so at most one of those groups fires per call.
     */
    @Override
    public void dataUpdatesPostProcessing(final GuiDataEntry luis_guiDataEntry) {

        // Fetched once and passed to every handler, so all reads and writes for one update go
        // through the same interface object.
        final EvnoVel_IF luis_fwIf = EvnoVel_2.getFwImplObj();

        if (this.anyCallHandlingProblems(luis_guiDataEntry)) {
            // Each call state gets its own full sweep, so one detected problem leads to 4 × 128 =
            // 512 group updates.
            this.fixCallHandling(luis_guiDataEntry, luis_fwIf, "Busy");
            this.fixCallHandling(luis_guiDataEntry, luis_fwIf, "NoAnswer");
            this.fixCallHandling(luis_guiDataEntry, luis_fwIf, "Answered");
            this.fixCallHandling(luis_guiDataEntry, luis_fwIf, "Dnd");
        }
        if (this.isDisablingExtension(luis_guiDataEntry)) {
            this.processDisableExtension(luis_fwIf, luis_guiDataEntry);
        }
        if (this.isPhoneTypeChange(luis_guiDataEntry)) {
            // The phone-type handlers run in this order. The line appearance handler reads the
            // hotline action and writes a line appearance or a reset action. Then come the
            // username and password defaults and the MAC clear. Next is the default line
            // appearance write, which comes after the first handler's writes, and the handset id
            // reset is last.
            this.processPhoneTypeLineAppearanceChange(luis_fwIf, luis_guiDataEntry);
            this.processPhoneTypeUsernamePasswordChange(luis_fwIf, luis_guiDataEntry);
            this.processPhoneTypeMacClear(luis_fwIf, luis_guiDataEntry);
            this.processPhoneTypePhoneModelChange(luis_fwIf, luis_guiDataEntry);
            this.processHandsetIDChange(luis_fwIf, luis_guiDataEntry);
        }
        if (this.isMacAddressChange(luis_guiDataEntry)) {
            this.processMacAddressChange(luis_fwIf, luis_guiDataEntry);
        }
        if (this.isExtensionTypeChange(luis_guiDataEntry)) {
            this.processExtensionTypeChange(luis_fwIf, luis_guiDataEntry);
        }
        final String luis_attributeName = luis_guiDataEntry.getAttributeName();
        final String luis_attributeValue = luis_guiDataEntry.getAttributeValue();
        // Only a change to exactly "0" resets the caller ids that point at the disabled VoIP
        // number; any other value leaves caller ids alone.
        if ((luis_attributeName.equals("VoIPNumberBoxEnabled")) && (luis_attributeValue.equals("0"))) {
            this.processNumberDisableChange(luis_fwIf, luis_guiDataEntry);
        }
        // Likewise, only "0" for PSTNBoxDistActive clears the line appearance keys bound to that
        // PSTN line.
        if ((luis_attributeName.equals("PSTNBoxDistActive")) && (luis_attributeValue.equals("0"))) {
            this.processPSTNDeactiveLineAppearanceChange(luis_fwIf, luis_guiDataEntry);
        }
        if (this.isHotlineChange(luis_guiDataEntry)) {
            this.processHotlineChange(luis_fwIf, luis_guiDataEntry);
        }
    }

    /**
     * Returning null removes the entry from the get results. The box filter runs first, then the
     * hardware limit. Only entries that pass both reach the special filter for
     * localExtHg80EnforceRules, and its result is returned as is.
     */
    @Override
    public GuiDataEntry filterGetOperationResults(final GuiDataEntry a_guiDataEntry) {
        if (this.filterBox(a_guiDataEntry, "localExt") == null) {
            return null;
        }
        if (this.filterHardware(a_guiDataEntry) == null) {
            return null;
        }
        if (a_guiDataEntry.getAttributeName().equals("localExtHg80EnforceRules")) {
            return this.filterHg80EnforceRules(a_guiDataEntry);
        }
        return a_guiDataEntry;
    }


    /**
     * The incoming context is ignored; callers always get the box id first, then the extension id.
     */
    @Override
    protected String[] getOrderedContext(final String[] a_context) {
        return new String[] {"localExtBoxId", "localExtId"};
    }

    /**
     * Keeps an entry only when its extension id is within the box's limit from getMaxExtensions.
     * With a limit of 8, extension 8 is kept and extension 9 returns null. Both context values go
     * through Integer.parseInt, which throws NumberFormatException if a value is missing or not a
     * number.
     */
    private GuiDataEntry filterHardware(final GuiDataEntry a_guiDataEntry) {
        final int luis_boxId = Integer.parseInt(a_guiDataEntry.getContextValue("localExtBoxId"));
        final int luis_extId = Integer.parseInt(a_guiDataEntry.getContextValue("localExtId"));
        final int luis_extensionNumberLimit = getMaxExtensions(a_guiDataEntry.getResourceId(), luis_boxId);
        if (luis_extId > luis_extensionNumberLimit) {
            return null;
        }
        return a_guiDataEntry;
    }

    /**
     * Callhandling fix
     * @param a_guiDataEntry
     * @param a_fwIf
     */
    private void fixCallHandling(final GuiDataEntry a_guiDataEntry, final EvnoVel_IF a_fwIf, final String a_callState) {

        // Covers boxes 1 to 4 and extensions 1 to 16 with two mode ids each, so one call state
        // makes 4 × 16 × 2 = 128 postProcessCallHandlingGroup calls, each with the fixed value
        // "HUP".
        for (int box = 1; box <= 4; ++box) {

            for (int ext = 1; ext <= 16; ++ext) {
                // A fresh extension context is built for each extension and copied again for each
                // mode below, so the mode entries added for mode 1 are not carried into the list
                // used for mode 2.
                final Collection<NameVal> luis_boxExtCtx = new ArrayList<NameVal>();
                luis_boxExtCtx.add(new NameVal("localExtId", String.valueOf(ext)));
                luis_boxExtCtx.add(new NameVal("localExtBoxId", String.valueOf(box)));

                for (int luis_idx = 1; luis_idx <= 2; luis_idx++) {
                    final Collection<NameVal> ctxMode = new ArrayList<NameVal>(luis_boxExtCtx);
                    ctxMode.add(new NameVal("localExt" + a_callState + "ModeId", String.valueOf(luis_idx)));
                    ctxMode.add(new NameVal("localExt" + a_callState + "ModeCallHandlingId", null));
                    this.postProcessCallHandlingGroup(a_fwIf, a_guiDataEntry, "localExt", a_callState, ctxMode, "HUP");
                }
            }
        }
    }

    /**
     * Returns the extension's location and then its time zone, read in two separate retrieveData
     * calls with the changed entry's context, but only when the new value is exactly 12 characters
     * long. For "00A1B2C3D4E5" the list has two entries, while an empty value or a 17-character
     * form with separators gives an empty list.
     */
    private Collection<GuiDataEntry> getBunchCollectionToSet(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        final Collection<GuiDataEntry> luis_retVal = new ArrayList<GuiDataEntry>();

        final String luis_attrValue = a_guiDataEntry.getAttributeValue();

        if (!(luis_attrValue.isEmpty()) && (luis_attrValue.length() == 12)) {

            //build the bunch to retrieve location by mac address
            GuiDataBunch resultBunch = new GuiDataBunch();
            GuiDataEntry dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                      "localExtLocation", null,
                                                      a_guiDataEntry.getContextCollection());
            resultBunch.addGuiDataEntry(dataEntry);
            resultBunch = a_fwIf.retrieveData(resultBunch);
            // Only the first entry of each result is taken.
            GuiDataEntry resultEntry = resultBunch.getEntryAt(0);
            luis_retVal.add(resultEntry);

            //build the bunch to retrieve time zone by mac address
            resultBunch = new GuiDataBunch();
            dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                         "localExtTimeZone", null,
                                         a_guiDataEntry.getContextCollection());
            resultBunch.addGuiDataEntry(dataEntry);
            resultBunch = a_fwIf.retrieveData(resultBunch);
            resultEntry = resultBunch.getEntryAt(0);
            luis_retVal.add(resultEntry);

        }

        return luis_retVal;
    }

    /**
     * True only when the changed attribute is localVMActivationType and the VMActivationValue
     * parsed from its value reports the owner as not enabled; every other attribute gives false.
     */
    private boolean isDisablingExtension(final GuiDataEntry a_guiDataEntry) {

        if (a_guiDataEntry.getAttributeName().compareTo("localVMActivationType") == 0) {
            final VMActivationValue luis_activationVal = new VMActivationValue(a_guiDataEntry.getAttributeValue());
            if (!luis_activationVal.isVmOwnerEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each of these name checks uses compareTo(...) == 0, which for strings is true exactly when
     * the names are equal, so matching is case-sensitive.
     */
    private boolean isExtensionTypeChange(final GuiDataEntry a_guiDataEntry) {
        if (a_guiDataEntry.getAttributeName().compareTo("localExtExtType") == 0) {
            return true;
        }
        return false;
    }

    private boolean isHotlineChange(final GuiDataEntry a_guiDataEntry) {
        if (a_guiDataEntry.getAttributeName().compareTo("localExtHotLineAction") == 0) {
            return true;
        }
        return false;
    }

    private boolean isMacAddressChange(final GuiDataEntry a_guiDataEntry) {
        if (a_guiDataEntry.getAttributeName().compareTo("localExtMacAddress") == 0) {
            return true;
        }
        return false;
    }

    private boolean isPhoneTypeChange(final GuiDataEntry a_guiDataEntry) {
        if (a_guiDataEntry.getAttributeName().compareTo("localExtPhoneType") == 0) {
            return true;
        }
        return false;
    }

    /**
     * Clears every line appearance key that names the extension or queue for the voicemail box and
     * position in the context, then resets the handset id. The keys are read with a null context,
     * and each returned entry keeps its own context, which is reused so the clear goes to the slot
     * it was read from.
     */
    private void processDisableExtension(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        GuiDataBunch resultBunch = new GuiDataBunch();
        GuiDataEntry dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                  "localExtLineAppearanceKeyValue",
                                                   null,
                                                   null);
        resultBunch.addGuiDataEntry(dataEntry);
        resultBunch = a_fwIf.retrieveData(resultBunch);
        final ArrayList<NameVal> luis_ctxt = new ArrayList<NameVal>(a_guiDataEntry.getContextCollection());
        // Clearing needs both localVMBoxId and localVMId in the context; without them no names can
        // be built and only the handset reset below runs.
        if ((luis_ctxt.indexOf(new NameVal("localVMBoxId")) != -1) && (luis_ctxt.indexOf(new NameVal("localVMId")) != -1)) {
            final String luis_boxId = luis_ctxt.get(luis_ctxt.indexOf(new NameVal("localVMBoxId"))).getValue();
            final String luis_posId = luis_ctxt.get(luis_ctxt.indexOf(new NameVal("localVMId"))).getValue();

            // With box "2" and position "5" the two names become "LEXT_BOX2_POS5" and
            // "QUEUE_LEXT_BOX2_POS5".
            final StringBuffer luis_lineName = new StringBuffer("LEXT_BOX");
            luis_lineName.append(luis_boxId + "_POS");
            luis_lineName.append(luis_posId);
            final String luis_extLineName = luis_lineName.toString();
            // The same buffer is emptied and reused for the queue name.
            luis_lineName.setLength(0);
            luis_lineName.append("QUEUE_LEXT_BOX");
            luis_lineName.append(luis_boxId + "_POS");
            luis_lineName.append(luis_posId);
            final String luis_queueLineName = luis_lineName.toString();

            String luis_aValue;
            for (final GuiDataEntry luis_entry : resultBunch.getEntries()) {
                luis_aValue = luis_entry.getAttributeValue();
                // The extension name must equal the whole value. Each match is cleared by writing
                // an empty string in its own setData call.
                if (luis_aValue.equals(luis_extLineName)) {
                    //no more extension line appearance in LXL
                    final GuiDataBunch luis_bunch = new GuiDataBunch();
                    final GuiDataEntry luis_guiData = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                                                "localExtLineAppearanceKeyValue", "",
                                                                                luis_entry.getContextCollection());
                    luis_bunch.addGuiDataEntry(luis_guiData);
                    a_fwIf.setData(luis_bunch);
                } else if (luis_aValue.regionMatches(0, luis_queueLineName, 0, luis_queueLineName.length())
                           && ((luis_aValue.length() == luis_queueLineName.length())
                               || !Character.isDigit(luis_aValue.charAt(luis_queueLineName.length())))) {
                    //no more extension line appearance in queue
                    final GuiDataBunch luis_bunch = new GuiDataBunch();
                    // A queue value matches when it starts with the queue name and the next
                    // character, if any, is not a digit. For "QUEUE_LEXT_BOX2_POS5", both that
                    // value and "QUEUE_LEXT_BOX2_POS5_1" are cleared, but "QUEUE_LEXT_BOX2_POS51",
                    // which belongs to position 51, is kept.
                    final GuiDataEntry luis_guiData = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                                                "localExtLineAppearanceKeyValue", "",
                                                                                luis_entry.getContextCollection());
                    luis_bunch.addGuiDataEntry(luis_guiData);
                    a_fwIf.setData(luis_bunch);
                }
            }
        }

        // set handset ID to none/ default
        final Integer luis_resId = a_guiDataEntry.getResourceId();
        final Collection<NameVal> luis_context = a_guiDataEntry.getContextCollection();
        GuiDataBunch luis_guiDataBunch = new GuiDataBunch();
        // Runs whether or not the voicemail context was present, and uses the changed entry's own
        // context.
        GuiDataEntry luis_guiDataEntry = new GuiDataEntry(luis_resId, "localExtHandsetID", "HANDSET_ID_NOT_CONFIGURED", luis_context);
        luis_guiDataBunch.addGuiDataEntry(luis_guiDataEntry);
        a_fwIf.setData(luis_guiDataBunch);
    }

    /**
     * A value of "REGULAREXT" gets the analog default phone type. Any other value gets the IP
     * default phone type plus a time zone entry set to the country's default time zone index, made
     * a string by concatenating with "". The bunch is written in one setData call. If any step
     * throws, the exception is caught and nothing further happens, so nothing is written when the
     * failure comes before setData.
     */
    private void processExtensionTypeChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        final String luis_attrValue = a_guiDataEntry.getAttributeValue();

        try {
            GuiDataBunch luis_guiBunch;
            if (luis_attrValue.compareTo("REGULAREXT") == 0) {
                // set phone type to none/ default
                luis_guiBunch = LocalExtensionHelper.getDefaultAnalogPhoneType(a_guiDataEntry.getResourceId(),
                                                                               a_guiDataEntry.getContextCollection());
            } else {
                // set phone type to none/ default
                luis_guiBunch = LocalExtensionHelper.getDefaultIPPhoneType(a_guiDataEntry.getResourceId(),
                                                                           a_guiDataEntry.getContextCollection());
                //set time zone to the country default
                final TSCountryInformation luis_countryInfo = CountryInfoHelper.getCountryInfo(a_guiDataEntry.getResourceId());
                luis_guiBunch.addGuiDataEntry(new GuiDataEntry(a_guiDataEntry.getResourceId(), "localExtTimeZone",
                                              "" + luis_countryInfo.getCountrynDefTimeZoneIndex(), a_guiDataEntry.getContextCollection()));
            }
            a_fwIf.setData(luis_guiBunch);
        } catch (Exception ex) {

        }
    }

    /**
     * Any phone type other than the one model compared here resets the handset id to
     * HANDSET_ID_NOT_CONFIGURED; that model keeps its current handset id.
     */
    private void processHandsetIDChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {
        if (!a_guiDataEntry.getAttributeValue().equals("RTX-3080"))
        {
            GuiDataBunch resultBunch = new GuiDataBunch();
            GuiDataEntry dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                      "localExtHandsetID",
                                                      "HANDSET_ID_NOT_CONFIGURED",
                                                      a_guiDataEntry.getContextCollection());
            resultBunch.addGuiDataEntry(dataEntry);
            a_fwIf.setData(resultBunch);
        }
    }

    /**
     * Acts only on IP extensions: it reads localExtExtType for the context and stops unless it is
     * "IPEXT". It then reads the phone type. The action "NOTHING" restores the phone type's
     * default line appearance. Any other action writes the hotline line appearance only for phone
     * types that start with the prefix tested below, and leaves other types unchanged.
     */
    private void processHotlineChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        final String luis_hotlineActivationValue = a_guiDataEntry.getAttributeValue();

        // get the extension type.
        GuiDataBunch luis_resultBunch = new GuiDataBunch();
        GuiDataEntry luis_dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                       "localExtExtType",
                                                       null,
                                                       a_guiDataEntry.getContextCollection());
        luis_resultBunch.addGuiDataEntry(luis_dataEntry);
        luis_resultBunch = a_fwIf.retrieveData(luis_resultBunch);
        luis_dataEntry = luis_resultBunch.getEntryAt(0);
        if (luis_dataEntry.getAttributeValue().equals("IPEXT")) {
            // get the phone type.
            luis_resultBunch = new GuiDataBunch();
            luis_dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                              "localExtPhoneType",
                                              null,
                                              a_guiDataEntry.getContextCollection());
            luis_resultBunch.addGuiDataEntry(luis_dataEntry);
            luis_resultBunch = a_fwIf.retrieveData(luis_resultBunch);
            luis_dataEntry = luis_resultBunch.getEntryAt(0);
            final String luis_phoneType = luis_dataEntry.getAttributeValue();

            if (luis_hotlineActivationValue.equals("NOTHING")) {
                final GuiDataBunch luis_guiBunch = LocalExtensionHelper.getDefaultLineAppearanceBunch(a_guiDataEntry.getResourceId(),
                                                                                                      luis_phoneType,
                                                                                                      a_guiDataEntry.getContextCollection());
                a_fwIf.setData(luis_guiBunch);
            } else {
                if (luis_phoneType.startsWith("AASTRA")) {
                    final GuiDataBunch luis_guiBunch = LocalExtensionHelper.getHotlineLineAppearanceBunch(a_guiDataEntry.getResourceId(), luis_phoneType,
                                                                               a_guiDataEntry.getContextCollection());
                    a_fwIf.setData(luis_guiBunch);
                }
            }
        }
    }

    /**
     * Reads the current phone type first because both later steps depend on it. Unless the helper
     * reports that type as using a manual password, default username and password are written. If
     * the phone has more than one identity, location and time zone are read for this context and
     * written back. When the MAC value is not 12 characters that list is empty, and the size check
     * skips the write.
     */
    private void processMacAddressChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        // retrieve phone type to populate with suitable default
        final GuiDataBunch luis_bunch = new GuiDataBunch();
        final GuiDataEntry luis_data = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                        "localExtPhoneType",
                                                        null,
                                                        a_guiDataEntry.getContextCollection());
        luis_bunch.addGuiDataEntry(luis_data);
        final GuiDataEntry[] luis_entries = a_fwIf.retrieveData(luis_bunch).getEntries();
        final String luis_currentPhone = luis_entries[0].getAttributeValue();

        if (!LocalExtensionHelper.hasManualPassword(luis_currentPhone)) {
            a_fwIf.setData(LocalExtensionHelper.getDefaultPasswordAndUserName(a_guiDataEntry.getResourceId(),
                                                                                   luis_currentPhone,
                                                                                   a_guiDataEntry.getContextCollection()));
        }

        //handling the mac address and location information
        final boolean luis_status = (LocalExtensionHelper.getNumberIdentitiesOfPhone(luis_currentPhone) > 1) ? true : false;
        if (luis_status) {
            //retrieve the new location and time zone
            final Collection<GuiDataEntry> luis_guiDataEntries = this.getBunchCollectionToSet(a_fwIf, a_guiDataEntry);
            final GuiDataBunch luis_guiBunch = new GuiDataBunch();
            for (final GuiDataEntry luis_guiDataEntry : luis_guiDataEntries) {
                luis_guiBunch.addGuiDataEntry(luis_guiDataEntry);
            }
            if (luis_guiBunch.size() > 0) {
                a_fwIf.setData(luis_guiBunch);
            }
        }
    }

    /**
     * Resets caller ids that point at the VoIP number being disabled. The VoIPNumberBoxDigits read
     * supplies the number's box and id from the returned entry's context. These are joined into a
     * name such as "VOIPNUM_BOX1_POS3" for box 1 and number 3.
     */
    private void processNumberDisableChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        GuiDataBunch luis_resultBunch = new GuiDataBunch();
        GuiDataEntry luis_dataEntry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                       "VoIPNumberBoxDigits",
                                                        null,
                                                        a_guiDataEntry.getContextCollection());
        luis_resultBunch.addGuiDataEntry(luis_dataEntry);
        luis_resultBunch = a_fwIf.retrieveData(luis_resultBunch);
        luis_dataEntry = luis_resultBunch.getEntryAt(0);

        final ArrayList<NameVal> luis_ctxt = new ArrayList<NameVal>(luis_dataEntry.getContextCollection());
        // The ids are taken from the context of the retrieved entry, not from the changed entry.
        final NameVal luis_boxNumId = luis_ctxt.get(luis_ctxt.indexOf(new NameVal("VoIPNumberBoxId")));
        final NameVal luis_voipNumId = luis_ctxt.get(luis_ctxt.indexOf(new NameVal("VoIPNumberId")));
        final StringBuffer luis_boxPosName = new StringBuffer("VOIPNUM_BOX");
        luis_boxPosName.append(luis_boxNumId.getValue() + "_POS");
        luis_boxPosName.append(luis_voipNumId.getValue());
        final String luis_lookUpName = luis_boxPosName.toString();

        GuiDataBunch luis_bunch = new GuiDataBunch();
        // The caller id query gives its three context names with null values instead of one
        // extension's ids, and every returned entry is compared with the name.
        final Collection<NameVal> luis_ctxVal = new ArrayList<NameVal>();
        luis_ctxVal.add(new NameVal("localExtId", null));
        luis_ctxVal.add(new NameVal("localExtBoxId", null));
        luis_ctxVal.add(new NameVal("localExtCallerIdId", null));
        GuiDataEntry luis_data = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                  "localExtCallerId", null,
                                                  luis_ctxVal);
        luis_bunch.addGuiDataEntry(luis_data);
        luis_resultBunch = a_fwIf.retrieveData(luis_bunch);
        for (GuiDataEntry luis_resultEntry : luis_resultBunch.getEntries()) {
            final String luis_attrVal = luis_resultEntry.getAttributeValue();
            if (luis_attrVal.equals(luis_lookUpName)) {
                // A new GuiDataEntry built from the result is given the value
                // "VoIPCallerID_DEFAULT" and written, with one setData call per match.
                luis_resultEntry = new GuiDataEntry(luis_resultEntry);
                luis_resultEntry.setAttributeValue("VoIPCallerID_DEFAULT");
                luis_bunch = new GuiDataBunch();
                luis_bunch.addGuiDataEntry(luis_resultEntry);
                a_fwIf.setData(luis_bunch);
            }
        }
    }

    /**
     * Adjusts line appearance for the new phone type according to the stored hotline action. With
     * "NOTHING" or "HUP", the phone type's default line appearance is written. For any other
     * action, if the phone type has a line appearance in the region reported for this resource,
     * the hotline line appearance is written; otherwise the hotline action itself is reset to
     * "NOTHING". Any exception is caught and ends the step.
     */
    private void processPhoneTypeLineAppearanceChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {
        final String luis_phoneType = a_guiDataEntry.getAttributeValue();

        try
        {
            // get the hotline activation action
            GuiDataBunch luis_bunch = new GuiDataBunch();
            GuiDataEntry luis_data = new GuiDataEntry(a_guiDataEntry.getResourceId(), "localExtHotLineAction", null, a_guiDataEntry.getContextCollection());
            luis_bunch.addGuiDataEntry(luis_data);
            GuiDataEntry[] luis_entries = a_fwIf.retrieveData(luis_bunch).getEntries();
            final String luis_hotlineAction = luis_entries[0].getAttributeValue();

            GuiDataBunch luis_guiBunch;
            if (luis_hotlineAction.equals("NOTHING") || luis_hotlineAction.equals("HUP")) {
                luis_guiBunch = LocalExtensionHelper.getDefaultLineAppearanceBunch(a_guiDataEntry.getResourceId(), luis_phoneType, a_guiDataEntry.getContextCollection());
                a_fwIf.setData(luis_guiBunch);
            } else {
                //regenerate the previous line appearance
                final String luis_region = CountryInfoHelper.getRegion(a_guiDataEntry.getResourceId());

                if (LocalExtensionHelper.hasLineAppearance(luis_phoneType, luis_region)) {
                    luis_guiBunch = LocalExtensionHelper.getHotlineLineAppearanceBunch(a_guiDataEntry.getResourceId(), luis_phoneType, a_guiDataEntry.getContextCollection());
                    a_fwIf.setData(luis_guiBunch);
                } else {
                    luis_bunch = new GuiDataBunch();
                    luis_data = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                            "localExtHotLineAction",
                             "NOTHING",
                             a_guiDataEntry.getContextCollection());
                    luis_bunch.addGuiDataEntry(luis_data);
                    a_fwIf.setData(luis_bunch);
                }
            }
        }
        catch (Exception ex) {

        }
    }

    /**
     * Clears the MAC address with an empty string when the new phone type has none; types that
     * have one keep their stored address.
     */
    private void processPhoneTypeMacClear(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        final String luis_phoneType = a_guiDataEntry.getAttributeValue();

        if (!LocalExtensionHelper.hasMACAddress(luis_phoneType)) {
            final GuiDataBunch luis_bunch = new GuiDataBunch();
            final GuiDataEntry luis_data = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                            "localExtMacAddress",
                                                            "",
                                                            a_guiDataEntry.getContextCollection());
            luis_bunch.addGuiDataEntry(luis_data);
            a_fwIf.setData(luis_bunch);
        }
    }

    /**
     * Writes the default line appearance for the new phone type with no condition.
     */
    private void processPhoneTypePhoneModelChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        // reset line appearance to the phone type's default
        final String luis_phoneType = a_guiDataEntry.getAttributeValue();

        final GuiDataBunch luis_bunch = LocalExtensionHelper.getDefaultLineAppearanceBunch(a_guiDataEntry.getResourceId(), luis_phoneType, a_guiDataEntry.getContextCollection());
        a_fwIf.setData(luis_bunch);
    }

    /**
     * Unlike the MAC change handler, this writes username and password defaults on every phone
     * type change, with no manual password check.
     */
    private void processPhoneTypeUsernamePasswordChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        final String luis_phoneType = a_guiDataEntry.getAttributeValue();

        final GuiDataBunch luis_bunch = LocalExtensionHelper.getDefaultPasswordAndUserName(a_guiDataEntry.getResourceId(),
                                                                                           luis_phoneType,
                                                                                           a_guiDataEntry.getContextCollection());
        a_fwIf.setData(luis_bunch);
    }

    /**
     * Clears the PSTN line appearances on all extensions when the PSTN line is deactivated
     *
     * @param a_fwIf
     * @param a_guiDataEntry
     */
    private void processPSTNDeactiveLineAppearanceChange(final EvnoVel_IF a_fwIf, final GuiDataEntry a_guiDataEntry) {

        GuiDataBunch luis_bunch = new GuiDataBunch();
        luis_bunch.addGuiDataEntry(new GuiDataEntry(a_guiDataEntry.getResourceId(), "localExtLineAppearanceKeyValue", null, null));
        final GuiDataEntry[] luis_entries = a_fwIf.retrieveData(luis_bunch).getEntries();

        final ArrayList<NameVal> luis_ctxt = new ArrayList<NameVal>(a_guiDataEntry.getContextCollection());
        // The box and line ids come from the changed entry's context under the names PSTNBoxId and
        // PSTNId.
        final String luis_pstnBoxId = luis_ctxt.get(luis_ctxt.indexOf(new NameVal("PSTNBoxId"))).getValue();
        final String luis_pstnLineId = luis_ctxt.get(luis_ctxt.indexOf(new NameVal("PSTNId"))).getValue();

        final String luis_regex = "CO_BOX" + luis_pstnBoxId + "_POS" + luis_pstnLineId;

        // Unlike the disable path, all matches go into one bunch and one setData call, and nothing
        // is written when no key matched.
        luis_bunch = new GuiDataBunch();
        for (final GuiDataEntry luis_guiDataEntry : luis_entries) {
            final String luis_value = luis_guiDataEntry.getAttributeValue();

            if (luis_value.matches(luis_regex)) {
                final GuiDataEntry luis_Entry = new GuiDataEntry(a_guiDataEntry.getResourceId(),
                                                                          "localExtLineAppearanceKeyValue", "",
                                                                          luis_guiDataEntry.getContextCollection());
                luis_bunch.addGuiDataEntry(luis_Entry);
            }
        }

        if (luis_bunch.size() > 0) {
            a_fwIf.setData(luis_bunch);
        }
    }

}
