/*
 * Keeps a call-handling editor in step with one configuration attribute. The editor has an action
 * combo box, an info combo box listing targets for the chosen action, an optional language combo
 * box and a text field holding the encoded value. Choices in the combo boxes are encoded into
 * strings such as AA_POS3 or LEXT_BOX1_POS2 and written through the services interface under
 * targetPoint. Text placed in the field is decoded back into combo selections. Choosing an action
 * refills the info box from data fetched for that action kind, and actionInfoIndexList is kept
 * parallel to its items. While handlers change selections themselves, they detach this listener's
 * action handler and reattach it afterwards, so those changes are not written back.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.AutoAttendantElement.AutoAttendantHelper;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.RemoteExtensionElement.RemoteExtensionHelper;
import SytaLor.ConfigurationComponents.RingGroupsElement.RingGroupHelper;
import SytaLor.ConfigurationComponents.VoicemailElement.VoicemailHelper;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CallHandlingListener implements ActionListener, DocumentListener, ItemListener {
   /**
    * Resource id passed with every data request and write made by this listener.
    */
   private Integer resId;
   /**
    * Services interface used both to read candidate targets (retrieveData) and to store the
    * encoded action (setData).
    */
   private GenericElementServices_IF serviceIF;
   /**
    * Context of the element being configured; it is the base of every written entry, excludes that
    * element from extension lists, and supplies the ring group or extension for the queue actions.
    */
   private Collection<NameVal> globalContext;
   /**
    * Extra context entries; on a write each one replaces an equal entry of globalContext instead
    * of being added beside it.
    */
   private Collection<NameVal> additionalContext;
   private JComboBox actionComboBox;
   private JComboBox actionInfoComboBox;
   private JComboBox actionLanguageComboBox;
   private JTextField actionTextField;
   /**
    * Attribute name the encoded action is written under; a prefix of "localExt" also selects local
    * rather than remote extensions for QUEUE-EXT.
    */
   private String targetPoint;
   /**
    * Maps a canonical action key to a different properties key whose display text is shown in the
    * action combo box; lookups go forward when selecting and backward when encoding, and null
    * means no replacement.
    */
   private HashMap<String, String> keyReplacement;
   private PropertiesUtils properties;
   /**
    * Text recorded by removeUpdate; insertUpdate does nothing while the field's text still equals
    * it.
    */
   private String textFieldOldValue;
   /**
    * Target rows parallel to the info combo box items, so row i holds the NameVal context of item
    * i; it is replaced whenever the info box is refilled.
    */
   private Collection<Collection<NameVal>> actionInfoIndexList;
   /**
    * Enable state requested by setIsEnabled; the info and language boxes are enabled only when it
    * is true and their own condition also holds.
    */
   private boolean isEnabled;

   /**
    * Main constructor; the other constructors delegate here, passing null or an empty list for the
    * parameters they omit.
    */
   public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext,
           Collection<NameVal> additionalContext, JComboBox actionComboBox, JComboBox actionInfoComboBox,
           JComboBox actionLanguageComboBox, JTextField actionTextField, String targetPoint,
           HashMap<String, String> keyReplacement) {
      this.resId = resId;
      this.serviceIF = serviceIF;
      this.globalContext = globalContext;
      this.additionalContext = additionalContext;
      this.actionComboBox = actionComboBox;
      this.actionInfoComboBox = actionInfoComboBox;
      this.actionLanguageComboBox = actionLanguageComboBox;
      this.actionTextField = actionTextField;
      this.targetPoint = targetPoint;
      this.keyReplacement = keyReplacement;
      properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
      textFieldOldValue = "";
      actionInfoIndexList = null;
      isEnabled = true;
      // Fills the info box for the initial action before listeners are attached, so this first
      // fill neither triggers a write nor a refill.
      itemStateChanged_putActionInfoValues();
      addListeners();
   }

   /**
    * Variant without key replacement.
    */
   public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext,
           Collection<NameVal> additionalContext, JComboBox actionComboBox, JComboBox actionInfoComboBox,
           JComboBox actionLanguageComboBox, JTextField actionTextField, String targetPoint) {
      this(resId, serviceIF, globalContext, additionalContext, actionComboBox, actionInfoComboBox,
              actionLanguageComboBox, actionTextField, targetPoint, null);
   }

   /**
    * Variant without a language combo box and without key replacement, so terminal checks skip the
    * language box.
    */
   public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext,
           Collection<NameVal> additionalContext, JComboBox actionComboBox, JComboBox actionInfoComboBox,
           JTextField actionTextField, String targetPoint) {
      this(resId, serviceIF, globalContext, additionalContext, actionComboBox, actionInfoComboBox, null, actionTextField,
              targetPoint, null);
   }

   /**
    * Variant without a language combo box but with key replacement.
    */
   public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext,
           Collection<NameVal> additionalContext, JComboBox actionComboBox, JComboBox actionInfoComboBox,
           JTextField actionTextField, String targetPoint, HashMap<String, String> keyReplacement) {
      this(resId, serviceIF, globalContext, additionalContext, actionComboBox, actionInfoComboBox, null, actionTextField,
              targetPoint, keyReplacement);
   }

   /**
    * Variant with an empty additional context, no language combo box and no key replacement.
    */
   public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext,
           JComboBox actionComboBox, JComboBox actionInfoComboBox, JTextField actionTextField, String targetPoint) {
      this(resId, serviceIF, globalContext, new ArrayList<NameVal>(), actionComboBox, actionInfoComboBox, null,
              actionTextField, targetPoint, null);
   }

   /**
    * Detaches every listener that addListeners attached; the language combo box never gets one, so
    * it is not touched here.
    */
   public void removeListeners() {
      actionComboBox.removeItemListener(this);
      actionTextField.getDocument().removeDocumentListener(this);
      actionComboBox.removeActionListener(this);
      actionInfoComboBox.removeActionListener(this);
   }

   private void addListeners() {
      actionComboBox.addItemListener(this);
      actionTextField.getDocument().addDocumentListener(this);
      actionComboBox.addActionListener(this);
      actionInfoComboBox.addActionListener(this);
   }

   /**
    * Encodes the current action and target as the attribute string. Terminal actions (HUP,
    * NOTHING, BUSY, CW, NAMEDIR, ALTVM) are returned as their bare key. Other actions append ids
    * read from the selected row. A key that matches no branch leaves the buffer empty, so an empty
    * string is returned.
    */
   private String actionPerformed_getTargetValue() {
      StringBuffer buffer = new StringBuffer();
      ArrayList selectedRow = null;
      // Relies on actionInfoIndexList being parallel to the info box items, so the selected index
      // picks the row of the displayed label.
      ArrayList allRows = new ArrayList(actionInfoIndexList);
      int selectedIndex = actionInfoComboBox.getSelectedIndex();
      // No selection (-1), for example when the info box is empty, leaves selectedRow null; each
      // branch then reports that no resource is available and moves on to the next action.
      if (selectedIndex >= 0) {
         selectedRow = new ArrayList<>((Collection) allRows.get(selectedIndex));
      }

      String selectedItem = (String) actionComboBox.getSelectedItem();
      // Turns the localized display text back into its properties key, then maps a replacement key
      // back to the canonical key it stands for.
      String keyFromValue = properties.getKeyFromValue(selectedItem);
      replaceKey: {
         if (this.keyReplacement != null && this.keyReplacement.containsValue(keyFromValue)) {
            // Linear search for the map key whose value equals keyFromValue; containsValue has
            // already ensured such a key exists, so the labelled break is a guard only.
            Iterator iterator = this.keyReplacement.keySet().iterator();
            String key;
            do {
               if (!iterator.hasNext()) {
                  break replaceKey;
               }

               key = (String) iterator.next();
            } while (!this.keyReplacement.get(key).equals(keyFromValue));

            keyFromValue = key;
         }
      }

      if (!keyFromValue.equals("HUP") && !keyFromValue.equals("NOTHING") && !keyFromValue.equals("BUSY")
              && !keyFromValue.equals("CW") && !keyFromValue.equals("NAMEDIR") && !keyFromValue.equals("ALTVM")) {
         if (keyFromValue.equals("AA")) {
            if (selectedRow == null) {
               doShowNoResourceAvailableAction(keyFromValue);
               buffer.append(getNoResourceNextActionString());
            } else {
               // Rows are looked up with name-only NameVal probes, the same way the rest of this
               // class finds entries by name; an AA row with id 3 yields "AA_POS3".
               NameVal nameVal = (NameVal) selectedRow
                       .get(selectedRow.indexOf(new NameVal("autoAttendantId")));
               buffer.append("AA_POS" + nameVal.getValue());
            }
         } else if (!keyFromValue.equals("LEXT") && !keyFromValue.equals("REXT")) {
            if (keyFromValue.equals("VOIPLOC")) {
               if (selectedRow == null) {
                  doShowNoResourceAvailableAction(keyFromValue);
                  buffer.append(getNoResourceNextActionString());
               } else {
                  // Unlike the other kinds, the VOIPLOC string uses the displayed label, e.g. item
                  // "257" gives "VOIPLOC_257".
                  buffer.append("VOIPLOC_" + actionInfoComboBox.getSelectedItem());
               }
            } else if (keyFromValue.equals("RG")) {
               if (selectedRow == null) {
                  doShowNoResourceAvailableAction(keyFromValue);
                  buffer.append(getNoResourceNextActionString());
               } else {
                  NameVal nameVal = (NameVal) selectedRow
                          .get(selectedRow.indexOf(new NameVal("ringGroupId")));
                  buffer.append("RG_POS" + nameVal.getValue());
               }
            } else if (keyFromValue.equals("VM") || keyFromValue.equals("ANN")) {
               if (selectedRow == null) {
                  doShowNoResourceAvailableAction(keyFromValue);
                  buffer.append(getNoResourceNextActionString());
               } else {
                  // The row's id names decide the box kind: a remoteVMId entry gives R, a
                  // generalVMId entry gives G, and otherwise it is L.
                  String vmKind = "localVM";
                  String vmLetter = "L";
                  if (selectedRow.indexOf(new NameVal("remoteVMId")) >= 0) {
                     vmKind = "remoteVM";
                     vmLetter = "R";
                  } else if (selectedRow.indexOf(new NameVal("generalVMId")) >= 0) {
                     vmKind = "generalVM";
                     vmLetter = "G";
                  }

                  int idIndex = selectedRow.indexOf(new NameVal(vmKind + "Id"));
                  int boxIndex = selectedRow.indexOf(new NameVal(vmKind + "BoxId"));
                  NameVal nameVal = (NameVal) selectedRow.get(idIndex);
                  NameVal boxVal = (NameVal) selectedRow.get(boxIndex);
                  // VM and ANN both encode in VM form, e.g. remote box 1 position 2 gives
                  // "RVM_BOX1_POS2"; when the text is decoded, the activation type decides whether
                  // VM or ANN is shown.
                  buffer.append(vmLetter + "VM" + "_BOX" + boxVal.getValue() + "_POS" + nameVal.getValue());
               }
            } else if (keyFromValue.equals("QUEUE-RG")) {
               if (selectedRow == null) {
                  doShowNoResourceAvailableAction(keyFromValue);
                  buffer.append(getNoResourceNextActionString());
               } else {
                  NameVal nameVal = (NameVal) selectedRow
                          .get(selectedRow.indexOf(new NameVal("ringGroupId")));
                  buffer.append("QUEUE-RG_POS" + nameVal.getValue());
               }
            } else if (keyFromValue.equals("QUEUE-EXT")) {
               if (selectedRow == null) {
                  doShowNoResourceAvailableAction(keyFromValue);
                  buffer.append(getNoResourceNextActionString());
               } else {
                  // The queue target is the extension being configured, so targetPoint, not the
                  // action key, decides local or remote.
                  String extKind = this.targetPoint.startsWith("localExt") ? "localExt" : "remoteExt";
                  int idIndex = selectedRow.indexOf(new NameVal(extKind + "Id"));
                  int boxIndex = selectedRow.indexOf(new NameVal(extKind + "BoxId"));
                  NameVal nameVal = (NameVal) selectedRow.get(idIndex);
                  NameVal boxVal = (NameVal) selectedRow.get(boxIndex);
                  buffer.append("QUEUE-EXT_BOX" + boxVal.getValue() + "_POS" + nameVal.getValue());
               }
            }
         } else if (selectedRow == null) {
            doShowNoResourceAvailableAction(keyFromValue);
            buffer.append(getNoResourceNextActionString());
         } else {
            // LEXT with box 1 and id 2 gives "LEXT_BOX1_POS2"; REXT is built the same way from the
            // remoteExt entries.
            String extKind = keyFromValue.equals("LEXT") ? "localExt" : "remoteExt";
            int idIndex = selectedRow.indexOf(new NameVal(extKind + "Id"));
            int boxIndex = selectedRow.indexOf(new NameVal(extKind + "BoxId"));
            NameVal nameVal = (NameVal) selectedRow.get(idIndex);
            NameVal boxVal = (NameVal) selectedRow.get(boxIndex);
            buffer.append(keyFromValue + "_BOX" + boxVal.getValue() + "_POS" + nameVal.getValue());
         }
      } else {
         buffer.append(keyFromValue);
      }

      return buffer.toString();
   }

   /**
    * Writes the encoded action whenever either combo box fires an action event.
    */
   @Override
   public void actionPerformed(ActionEvent event) {
      // This listener's action handlers are detached while encoding, because
      // getNoResourceNextActionString changes the action selection and would otherwise re-enter
      // this method. The item listener stays attached, so the info box is still refilled for the
      // new action.
      boolean actionComboBoxWasListening = actionComboBox_SafeRemoveActionListener();
      boolean actionInfoComboBoxWasListening = actionInfoComboBox_SafeRemoveActionListener();
      String targetValue = actionPerformed_getTargetValue();
      GuiDataBunch bunch = new GuiDataBunch();
      // Context is the global context with each additional entry removed and then re-added; for
      // globalContext [a, b] and additional [b'] equal to b, the result is [a, b'].
      Collection contextList = new ArrayList<>(this.globalContext);
      if (this.additionalContext != null) {
         for (NameVal extra : this.additionalContext) {
            contextList.remove(extra);
            contextList.add(extra);
         }
      }

      bunch.addGuiDataEntry(new GuiDataEntry(this.resId, this.targetPoint, targetValue, contextList));
      this.serviceIF.setData(bunch);
      // Restores only the listeners this call actually removed, so a nested caller that had
      // already detached them keeps its own state.
      if (actionComboBoxWasListening) {
         this.actionComboBox.addActionListener(this);
      }

      if (actionInfoComboBoxWasListening) {
         this.actionInfoComboBox.addActionListener(this);
      }

   }

   /**
    * Selects the action whose display text belongs to key, or to its replacement key when one is
    * mapped, then refills the info box. The equality check avoids setting an already selected
    * item.
    */
   private void insertUpdate_updateActionComboBox(final String key) {
      String replacement = null;
      String selectedItem = (String) this.actionComboBox.getSelectedItem();
      if (this.keyReplacement != null) {
         replacement = this.keyReplacement.get(key);
      }

      String valueFromKey;
      if (replacement != null) {
         valueFromKey = this.properties.getValueFromKey(replacement);
      } else {
         valueFromKey = this.properties.getValueFromKey(key);
      }

      if (!selectedItem.equals(valueFromKey)) {
         this.actionComboBox.setSelectedItem(valueFromKey);
      }

      // Refilled here directly because the action listener is detached; when the selection did
      // change, the item listener has already refilled the box once.
      itemStateChanged_putActionInfoValues();
   }

   /**
    * Checks a row against the criteria by name and value. The scan stops at the first criterion
    * that is absent from the row or not identical, and the result is the outcome of the last
    * isIdentical call made. Empty criteria give false.
    */
   private boolean insertUpdate_isIdentical(Collection<NameVal> collection, Collection<NameVal> criteria) {
      boolean identical = false;
      ArrayList existing = new ArrayList<>(collection);

      for (NameVal target : criteria) {
         int index = existing.indexOf(target);
         if (index < 0) {
            break;
         }

         identical = ((NameVal) existing.get(index)).isIdentical(target);
         if (!identical) {
            break;
         }
      }

      return identical;
   }

   /**
    * Returns the index of the first row of actionInfoIndexList that matches the criteria. When no
    * row matches, the count reaches the list size; when that equals the item count, the result is
    * 0. With three rows and no match, the result is 0.
    */
   private int insertUpdate_findRowActionInfoMatch(Collection<NameVal> criteria) {
      int row = 0;
      Iterator iterator = this.actionInfoIndexList.iterator();

      while (iterator.hasNext() && !insertUpdate_isIdentical((Collection) iterator.next(), criteria)) {
         ++row;
      }

      if (row == this.actionInfoComboBox.getItemCount()) {
         row = 0;
      }

      return row;
   }

   /**
    * Document events can arrive on any thread; the decoding touches Swing components, so it is run
    * on the event dispatch thread, directly or via invokeLater.
    */
   @Override
   public void insertUpdate(final DocumentEvent event) {
      if (SwingUtilities.isEventDispatchThread()) {
         insertUpdate_EventThread(event);
      } else {
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               CallHandlingListener.this.insertUpdate_EventThread(event);
            }
         });
      }

   }

   /**
    * Decodes the field's text into combo selections. Text that is localized display text is first
    * mapped to its key. Terminal keys only select the action. Other kinds select the action and
    * then pick the info row whose ids are parsed from the text. When the chosen action has no
    * targets, the action box moves to the next action, wrapping to the first.
    */
   private void insertUpdate_EventThread(final DocumentEvent event) {
      String text = this.actionTextField.getText();
      if (!text.equals(this.textFieldOldValue)) {
         String keyFromValue = this.properties.getKeyFromValue(text);
         if (keyFromValue != null) {
            text = keyFromValue;
         }

         // Action listeners are detached so these programmatic selections are not written back as
         // if the user made them.
         boolean actionComboBoxWasListening = actionComboBox_SafeRemoveActionListener();
         boolean actionInfoComboBoxWasListening = actionInfoComboBox_SafeRemoveActionListener();
         if (text.equals("HUP")) {
            insertUpdate_updateActionComboBox(text);
         } else if (text.equals("NOTHING")) {
            insertUpdate_updateActionComboBox(text);
         } else if (text.equals("BUSY")) {
            insertUpdate_updateActionComboBox(text);
         } else if (text.equals("CW")) {
            insertUpdate_updateActionComboBox(text);
         } else if (text.equals("NAMEDIR")) {
            insertUpdate_updateActionComboBox(text);
         } else if (text.equals("ALTVM")) {
            insertUpdate_updateActionComboBox(text);
         } else if (text.startsWith("AA")) {
            insertUpdate_updateActionComboBox("AA");
            int next;
            if (this.actionInfoComboBox.getItemCount() == 0) {
               // With 6 actions and index 5 selected, next is (5 + 1) % 6 = 0. The item listener
               // still fires and refills the info box for the new action.
               next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
               this.actionComboBox.setSelectedIndex(next);
            } else {
               // "AA_POS" is six characters, so "AA_POS3" yields id "3".
               String id = text.substring(6);
               Collection criteria = new ArrayList();
               criteria.add(new NameVal("autoAttendantId", id));
               next = insertUpdate_findRowActionInfoMatch(criteria);
               this.actionInfoComboBox.setSelectedIndex(next);
            }
         } else if (text.startsWith("LEXT")) {
            insertUpdate_updateActionComboBox("LEXT");
            if (this.actionInfoComboBox.getItemCount() == 0) {
               int next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
               this.actionComboBox.setSelectedIndex(next);
            } else {
               // "LEXT_BOX1_POS2" splits into LEXT, BOX1 and POS2; dropping the three-letter
               // prefixes gives box "1" and id "2".
               String[] parts = text.split("_");
               Collection criteria = new ArrayList();
               criteria.add(new NameVal("localExtId", parts[2].substring(3)));
               criteria.add(new NameVal("localExtBoxId", parts[1].substring(3)));
               int next = insertUpdate_findRowActionInfoMatch(criteria);
               this.actionInfoComboBox.setSelectedIndex(next);
            }
         } else if (text.startsWith("REXT")) {
            insertUpdate_updateActionComboBox("REXT");
            if (this.actionInfoComboBox.getItemCount() == 0) {
               int next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
               this.actionComboBox.setSelectedIndex(next);
            } else {
               String[] parts = text.split("_");
               Collection criteria = new ArrayList();
               criteria.add(new NameVal("remoteExtId", parts[2].substring(3)));
               criteria.add(new NameVal("remoteExtBoxId", parts[1].substring(3)));
               int next = insertUpdate_findRowActionInfoMatch(criteria);
               this.actionInfoComboBox.setSelectedIndex(next);
            }
         } else if (text.startsWith("VOIPLOC")) {
            insertUpdate_updateActionComboBox("VOIPLOC");
            int next;
            if (this.actionInfoComboBox.getItemCount() == 0) {
               next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
               this.actionComboBox.setSelectedIndex(next);
            } else {
               String[] parts = text.split("_");
               // Selects by label, since VOIPLOC labels are the numbers themselves; "VOIPLOC_257"
               // selects item "257".
               this.actionInfoComboBox.setSelectedItem(parts[1]);
            }
         } else if (text.startsWith("RG")) {
            insertUpdate_updateActionComboBox("RG");
            if (this.actionInfoComboBox.getItemCount() == 0) {
               int next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
               this.actionComboBox.setSelectedIndex(next);
            } else {
               String[] parts = text.split("_");
               Collection criteria = new ArrayList();
               // "RG_POS4" splits into RG and POS4, giving ring group id "4".
               criteria.add(new NameVal("ringGroupId", parts[1].substring(3)));
               int next = insertUpdate_findRowActionInfoMatch(criteria);
               this.actionInfoComboBox.setSelectedIndex(next);
            }
         } else if (!text.startsWith("LVM") && !text.startsWith("LANN") && !text.startsWith("RVM")
                 && !text.startsWith("RANN") && !text.startsWith("GVM") && !text.startsWith("GANN")) {
            if (text.startsWith("QUEUE-RG")) {
               insertUpdate_updateActionComboBox("QUEUE-RG");
               int next;
               if (this.actionInfoComboBox.getItemCount() == 0) {
                  next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
                  this.actionComboBox.setSelectedIndex(next);
               } else {
                  String[] parts = text.split("_");
                  Collection criteria = new ArrayList();
                  criteria.add(new NameVal("ringGroupId", parts[1].substring(3)));
                  next = insertUpdate_findRowActionInfoMatch(criteria);
                  this.actionInfoComboBox.setSelectedIndex(next);
               }
            } else if (text.startsWith("QUEUE-EXT")) {
               insertUpdate_updateActionComboBox("QUEUE-EXT");
               if (this.actionInfoComboBox.getItemCount() == 0) {
                  int next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
                  this.actionComboBox.setSelectedIndex(next);
               } else {
                  // As in encoding, targetPoint decides whether the queue extension ids are local
                  // or remote.
                  String extKind = this.targetPoint.startsWith("localExt") ? "localExt" : "remoteExt";
                  String[] parts = text.split("_");
                  Collection criteria = new ArrayList();
                  criteria.add(new NameVal(extKind + "Id", parts[2].substring(3)));
                  criteria.add(new NameVal(extKind + "BoxId", parts[1].substring(3)));
                  int next = insertUpdate_findRowActionInfoMatch(criteria);
                  this.actionInfoComboBox.setSelectedIndex(next);
               }
            }
         } else {
            // Voicemail and announcement text names the box kind by its first letter: R gives
            // remoteVM, G gives generalVM, and anything else stays localVM.
            String[] parts = text.split("_");
            String vmKind = "localVM";
            if (!parts[0].equals("RVM") && !parts[0].equals("RANN")) {
               if (parts[0].equals("GVM") || parts[0].equals("GANN")) {
                  vmKind = "generalVM";
               }
            } else {
               vmKind = "remoteVM";
            }

            GuiDataBunch request = new GuiDataBunch();
            Collection criteria = new ArrayList();
            criteria.add(new NameVal(vmKind + "Id", parts[2].substring(3)));
            criteria.add(new NameVal(vmKind + "BoxId", parts[1].substring(3)));
            // The activation type of the addressed box is read to decide whether the action shown
            // is VM or ANN; when no entry is found or VM is not enabled, the combo boxes are left
            // unchanged.
            request.addGuiDataEntry(new GuiDataEntry(this.resId, vmKind + "ActivationType", null, criteria));
            GuiDataEntry entry = this.serviceIF.retrieveData(request).getEntryAt(0);
            if (entry != null) {
               String attributeValue = entry.getAttributeValue();
               VMActivationValue activation = new VMActivationValue(attributeValue);
               if (activation.isVmEnabled()) {
                  // if the entry has ANN enabled, it overrides VM for display
                  insertUpdate_updateActionComboBox(activation.isAnnEnabled() ? "ANN" : "VM");
                  // Uses the same id and box criteria to select the matching row from the freshly
                  // refilled info box.
                  int next = insertUpdate_findRowActionInfoMatch(criteria);
                  this.actionInfoComboBox.setSelectedIndex(next);
               }
            }
         }

         if (actionComboBoxWasListening) {
            this.actionComboBox.addActionListener(this);
         }

         if (actionInfoComboBoxWasListening) {
            this.actionInfoComboBox.addActionListener(this);
         }

      }
   }

   /**
    * Records the text left after a removal, so the following insert can be skipped when it leaves
    * the field unchanged.
    */
   @Override
   public void removeUpdate(DocumentEvent event) {
      this.textFieldOldValue = this.actionTextField.getText();
   }

   @Override
   public void changedUpdate(DocumentEvent event) {
   }

   /**
    * Lists auto attendants whose active attribute is anything but "0"; each row is the entry's
    * context, labelled through the auto attendant helper. It returns a parallel pair of rows and
    * labels.
    */
   private Object[] itemStateChanged_getActionInfoItems_aaString() {
      Collection rows = new ArrayList();
      Collection labels = new ArrayList();
      Collection criteria = new ArrayList();
      criteria.add(new NameVal("autoAttendantId", null));
      GuiDataBunch bunch = new GuiDataBunch();
      bunch.addGuiDataEntry(new GuiDataEntry(resId, "autoAttendantActive", null, criteria));
      // A null attribute value in a criterion appears to serve as a wildcard, since one request
      // yields one entry per auto attendant.
      for (GuiDataEntry entry : this.serviceIF.retrieveData(bunch).getEntries()) {
         if (!entry.getAttributeValue().equals("0")) {
            ArrayList rowList = new ArrayList<>(entry.getContextCollection());
            String uiDisplayName = AutoAttendantHelper.getUIDisplayName(resId, serviceIF, rowList);
            rows.add(rowList);
            labels.add(uiDisplayName);
         }
      }

      return new Object[] { rows, labels.toArray(new String[]{}) };
   }

   /**
    * Lists extensions as voicemail boxes whose owner is enabled, using local boxes for localExt
    * and remote boxes for remoteExt. Each entry's context receives extra extType Id and BoxId
    * copies of the box ids, so the row can be matched and encoded as an extension.
    */
   private Object[] itemStateChanged_getActionInfoItems_extString(String extType) {
      Collection rows = new ArrayList();
      Collection labels = new ArrayList();
      String vmType = "localVM";
      if (extType.equals("remoteExt")) {
         vmType = "remoteVM";
      }

      Collection criteria = new ArrayList();
      criteria.add(new NameVal(vmType + "Id", null));
      criteria.add(new NameVal(vmType + "BoxId", null));
      GuiDataBunch bunch = new GuiDataBunch();
      bunch.addGuiDataEntry(new GuiDataEntry(resId, vmType + "ActivationType", null, criteria));
      GuiDataEntry[] entries = this.serviceIF.retrieveData(bunch).getEntries();
      ArrayList globalList = new ArrayList<>(globalContext);

      for (GuiDataEntry entry : entries) {
         if (new VMActivationValue(entry.getAttributeValue()).isVmOwnerEnabled()) {
            Collection contextCollection = entry.getContextCollection();
            ArrayList rowList = new ArrayList(contextCollection);
            String otherVmType = extType.equals("remoteExt") ? "remoteVM" : "localVM";
            int idIndex = rowList.indexOf(new NameVal(otherVmType + "Id"));
            NameVal idVal = new NameVal(extType + "Id", ((NameVal) rowList.get(idIndex)).getValue());
            // Adds to the entry's own context collection, which then becomes the stored row.
            contextCollection.add(idVal);
            int boxIndex = rowList.indexOf(new NameVal(otherVmType + "BoxId"));
            NameVal boxVal = new NameVal(extType + "BoxId", ((NameVal) rowList.get(boxIndex)).getValue());
            contextCollection.add(boxVal);
            int globalIdIndex = globalList.indexOf(new NameVal(extType + "Id"));
            int globalBoxIndex = globalList.indexOf(new NameVal(extType + "BoxId"));
            // skip the extension the current context itself refers to
            if (globalIdIndex == -1 || globalBoxIndex == -1
                    || !((NameVal) globalList.get(globalIdIndex)).isIdentical(idVal)
                    || !((NameVal) globalList.get(globalBoxIndex)).isIdentical(boxVal)) {
               String displayName = "";
               if (extType.equals("localExt")) {
                  displayName = LocalExtensionHelper.getUIDisplayName(resId, serviceIF, contextCollection);
               } else if (extType.equals("remoteExt")) {
                  displayName = RemoteExtensionHelper.getUIDisplayName(resId, serviceIF, contextCollection);
               }

               rows.add(contextCollection);
               labels.add(displayName);
            }
         }
      }

      return new Object[] { rows, labels.toArray(new String[]{}) };
   }

   private Object[] itemStateChanged_getActionInfoItems_lextString() {
      return itemStateChanged_getActionInfoItems_extString("localExt");
   }

   private Object[] itemStateChanged_getActionInfoItems_rextString() {
      return itemStateChanged_getActionInfoItems_extString("remoteExt");
   }

   /**
    * Lists ring groups whose active attribute equals "1", labelled through the ring group helper.
    */
   private Object[] itemStateChanged_getActionInfoItems_rgString() {
      Collection rows = new ArrayList();
      Collection labels = new ArrayList();
      Collection criteria = new ArrayList();
      criteria.add(new NameVal("ringGroupId", null));
      GuiDataBunch bunch = new GuiDataBunch();
      bunch.addGuiDataEntry(new GuiDataEntry(resId, "ringGroupActive", null, criteria));
      for (GuiDataEntry entry : this.serviceIF.retrieveData(bunch).getEntries()) {
         if (entry.getAttributeValue().equals("1")) {
            rows.add(entry.getContextCollection());
            labels.add(RingGroupHelper.getUIDisplayName(resId, serviceIF, entry.getContextCollection()));
         }
      }

      return new Object[] { rows, labels.toArray(new String[]{}) };
   }

   /**
    * Scans local, remote and general boxes in that order. ANN lists boxes with announcement
    * enabled; VM lists boxes with voicemail enabled and announcement off, so the two lists never
    * share a box.
    */
   private Object[] itemStateChanged_getActionInfoItems_voicemails(String kind) {
      Collection rows = new ArrayList();
      Collection labels = new ArrayList();
      String[] elementNames = new String[] { "localVM", "remoteVM", "generalVM" };

      for (String vmType : elementNames) {
         Collection criteria = new ArrayList();
         criteria.add(new NameVal(vmType + "Id", null));
         criteria.add(new NameVal(vmType + "BoxId", null));
         GuiDataBunch bunch = new GuiDataBunch();
         bunch.addGuiDataEntry(new GuiDataEntry(resId, vmType + "ActivationType", null, criteria));
         for (GuiDataEntry entry : this.serviceIF.retrieveData(bunch).getEntries()) {
            String attributeValue = entry.getAttributeValue();
            VMActivationValue value = new VMActivationValue(attributeValue);
            boolean vmEnabled = value.isVmEnabled();
            boolean annEnabled = value.isAnnEnabled();
            // Parses as kind is ANN ? annEnabled : (vmEnabled && !annEnabled).
            if (kind.equals("ANN") ? annEnabled : vmEnabled && !annEnabled) {
               Collection contextCollection = entry.getContextCollection();
               rows.add(contextCollection);
               labels.add(VoicemailHelper.getUIDisplayName(resId, serviceIF, contextCollection, vmType));
            }
         }
      }

      return new Object[] { rows, labels.toArray(new String[]{}) };
   }

   private Object[] itemStateChanged_getActionInfoItems_voipLocString() {
      Collection rows = new ArrayList();
      Collection labels = new ArrayList();

      // Fifty fixed locations, 250 to 299, each a one-entry row with a matching numeric label; no
      // service call is made.
      for (int ext = 250; ext < 300; ++ext) {
         Collection criteria = new ArrayList();
         criteria.add(new NameVal("VOIPLOC_" + ext, String.valueOf(ext)));
         rows.add(criteria);
         labels.add(String.valueOf(ext));
      }

      return new Object[] { rows, labels.toArray(new String[]{}) };
   }

   /**
    * When the configured element is itself a ring group, only that group is offered. Otherwise
    * every active ring group is listed, as for RG.
    */
   private Object[] itemStateChanged_getActionInfoItems_queueRgString() {
      Collection labels = new ArrayList();
      ArrayList globalList = new ArrayList<>(globalContext);
      Collection rows = new ArrayList();
      int ringIndex = globalList.indexOf(new NameVal("ringGroupId"));
      if (ringIndex < 0) {
         GuiDataBunch bunch = new GuiDataBunch();
         Collection criteria = new ArrayList();
         criteria.add(new NameVal("ringGroupId", null));
         bunch.addGuiDataEntry(new GuiDataEntry(resId, "ringGroupActive", null, criteria));
         for (GuiDataEntry entry : this.serviceIF.retrieveData(bunch).getEntries()) {
            if (entry.getAttributeValue().equals("1")) {
               rows.add(entry.getContextCollection());
               labels.add(RingGroupHelper.getUIDisplayName(resId, serviceIF, entry.getContextCollection()));
            }
         }
      } else {
         NameVal ringVal = (NameVal) globalList.get(ringIndex);
         Collection criteria = new ArrayList();
         criteria.add(ringVal);
         rows.add(criteria);
         labels.add(RingGroupHelper.getUIDisplayName(resId, serviceIF, globalContext));
      }

      return new Object[] { rows, labels.toArray(new String[]{}) };
   }

   /**
    * Offers the single extension named in the global context; both the Id and BoxId entries of
    * that extension type are expected there.
    */
   private Object[] itemStateChanged_getActionInfoItems_queueExtString() {
      ArrayList globalList = new ArrayList<>(globalContext);
      Collection rows = new ArrayList();
      String extType = this.targetPoint.startsWith("localExt") ? "localExt" : "remoteExt";
      Collection criteria = new ArrayList();
      criteria.add((NameVal) globalList.get(globalList.indexOf(new NameVal(extType + "Id"))));
      criteria.add((NameVal) globalList.get(globalList.indexOf(new NameVal(extType + "BoxId"))));
      rows.add(criteria);
      String uiDisplayName = LocalExtensionHelper.getUIDisplayName(resId, serviceIF, criteria);
      return new Object[] { rows, new String[] { uiDisplayName } };
   }

   /**
    * Chooses the loader by comparing the displayed action text with the localized text of each
    * action key. Text matching none of them, including terminal actions, gives an empty row list
    * and no labels.
    */
   private Object[] itemStateChanged_getActionInfoItems(String key) {
      Object[] items = new Object[0];
      String valueFromKey = this.properties.getValueFromKey("AA");
      String valueFromKey1 = this.properties.getValueFromKey("LEXT");
      String valueFromKey2 = this.properties.getValueFromKey("REXT");
      String valueFromKey3 = this.properties.getValueFromKey("RG");
      String valueFromKey4 = this.properties.getValueFromKey("VM");
      String valueFromKey5 = this.properties.getValueFromKey("ANN");
      String valueFromKey6 = this.properties.getValueFromKey("VOIPLOC");
      String valueFromKey7 = this.properties.getValueFromKey("QUEUE-RG");
      String valueFromKey8 = this.properties.getValueFromKey("QUEUE-EXT");
      Object[] result;
      if (key.equals(valueFromKey)) {
         result = itemStateChanged_getActionInfoItems_aaString();
      } else if (key.equals(valueFromKey1)) {
         result = itemStateChanged_getActionInfoItems_lextString();
      } else if (key.equals(valueFromKey2)) {
         result = itemStateChanged_getActionInfoItems_rextString();
      } else if (key.equals(valueFromKey3)) {
         result = itemStateChanged_getActionInfoItems_rgString();
      } else if (key.equals(valueFromKey4)) {
         result = itemStateChanged_getActionInfoItems_voicemails("VM");
      } else if (key.equals(valueFromKey5)) {
         result = itemStateChanged_getActionInfoItems_voicemails("ANN");
      } else if (key.equals(valueFromKey6)) {
         result = itemStateChanged_getActionInfoItems_voipLocString();
      } else if (key.equals(valueFromKey7)) {
         result = itemStateChanged_getActionInfoItems_queueRgString();
      } else if (key.equals(valueFromKey8)) {
         result = itemStateChanged_getActionInfoItems_queueExtString();
      } else {
         result = new Object[] { new ArrayList(), new String[] {} };
      }

      return result;
   }

   /**
    * Replaces actionInfoIndexList and the info box items together, so index i refers to the same
    * target in both. removeAllItems and addItem fire action events, so callers that must not write
    * keep the action listener detached.
    */
   private void itemStateChanged_putActionInfoValues() {
      Object[] items = itemStateChanged_getActionInfoItems((String) this.actionComboBox.getSelectedItem());
      this.actionInfoIndexList = (Collection) items[0];
      String[] labels = (String[]) ((String[]) items[1]);
      this.actionInfoComboBox.removeAllItems();
      String[] labelArray = labels;
      int labelCount = labels.length;

      for (int index = 0; index < labelCount; ++index) {
         String label = labelArray[index];
         this.actionInfoComboBox.addItem(label);
      }

   }

   /**
    * Updates enable states for the current action, mapping a replacement key back to its canonical
    * key as in encoding. The info box is enabled only when it has items. The language box is
    * enabled only for AA, ALTVM, NAMEDIR, LEXT, REXT, VM, ANN, RG and QUEUE-RG.
    */
   private void itemStateChanged_terminalCheck() {
      int counter = 0;
      String keyFromValue = this.properties.getKeyFromValue((String) this.actionComboBox.getSelectedItem());
      replaceKey: {
         if (this.keyReplacement != null && this.keyReplacement.containsValue(keyFromValue)) {
            Iterator iterator = this.keyReplacement.keySet().iterator();
            String key;
            do {
               if (!iterator.hasNext()) {
                  break replaceKey;
               }

               key = (String) iterator.next();
            } while (!this.keyReplacement.get(key).equals(keyFromValue));

            keyFromValue = key;
         }
      }

      boolean hasItems = this.actionInfoComboBox.getItemCount() > 0;
      this.actionInfoComboBox.setEnabled(this.isEnabled && hasItems);
      if (this.actionLanguageComboBox != null) {
         // The negated chain gives false when the key is none of the listed ones and true
         // otherwise.
         boolean languageEnabled = !keyFromValue.equals("AA") && !keyFromValue.equals("ALTVM")
                 && !keyFromValue.equals("NAMEDIR") && !keyFromValue.equals("LEXT") && !keyFromValue.equals("REXT")
                 && !keyFromValue.equals("VM") && !keyFromValue.equals("ANN") && !keyFromValue.equals("RG")
                 && !keyFromValue.equals("QUEUE-RG") ? false : true;
         this.actionLanguageComboBox.setEnabled(this.isEnabled && languageEnabled);
      }

   }

   /**
    * A selection change also fires a DESELECTED event for the old item; only SELECTED is handled,
    * so the refill runs once.
    */
   @Override
   public void itemStateChanged(ItemEvent event) {
      if (event.getStateChange() == ItemEvent.SELECTED) {
         // The info box action listener is detached while items are replaced, so the refill does
         // not write each interim selection.
         boolean actionInfoComboBoxWasListening = actionInfoComboBox_SafeRemoveActionListener();
         itemStateChanged_putActionInfoValues();
         if (actionInfoComboBoxWasListening) {
            this.actionInfoComboBox.addActionListener(this);
         }

         itemStateChanged_terminalCheck();
         this.actionComboBox.revalidate();
         this.actionInfoComboBox.revalidate();
         if (this.actionLanguageComboBox != null) {
            this.actionLanguageComboBox.revalidate();
         }

      }
   }

   /**
    * Removes this listener from the action box only if it is registered and reports whether it
    * was. Callers re-add it only on true, which keeps nested detach and restore pairs balanced.
    */
   private boolean actionComboBox_SafeRemoveActionListener() {
      boolean removed = false;
      ActionListener[] actionListeners = this.actionComboBox.getActionListeners();
      ActionListener[] listenerArray = actionListeners;
      int listenerCount = actionListeners.length;

      for (int index = 0; index < listenerCount; ++index) {
         ActionListener listener = listenerArray[index];
         if (listener == this) {
            this.actionComboBox.removeActionListener(this);
            removed = true;
            break;
         }
      }

      return removed;
   }

   /**
    * Same as the action box variant, for the info box.
    */
   private boolean actionInfoComboBox_SafeRemoveActionListener() {
      boolean removed = false;
      ActionListener[] actionListeners = this.actionInfoComboBox.getActionListeners();
      ActionListener[] listenerArray = actionListeners;
      int listenerCount = actionListeners.length;

      for (int index = 0; index < listenerCount; ++index) {
         ActionListener listener = listenerArray[index];
         if (listener == this) {
            this.actionInfoComboBox.removeActionListener(this);
            removed = true;
            break;
         }
      }

      return removed;
   }

   /**
    * Applies the requested state to the action box directly; the info and language boxes also
    * depend on their content and the action, so terminal check recomputes them.
    */
   public void setIsEnabled(boolean isEnabled) {
      this.isEnabled = isEnabled;
      this.actionComboBox.setEnabled(isEnabled);
      itemStateChanged_terminalCheck();
   }

   private void doShowNoResourceAvailableAction(String key) {
      CallHandlingNoResourceDialog dialog = new CallHandlingNoResourceDialog(key);
      dialog.setVisible(true);
   }

   /**
    * Moves the action box to the next action, wrapping to 0, and encodes again. The item listener
    * refills the info box for the new action before the recursive call reads it. Each step that
    * finds no resource advances once more.
    */
   private String getNoResourceNextActionString() {
      int next = (this.actionComboBox.getSelectedIndex() + 1) % this.actionComboBox.getItemCount();
      this.actionComboBox.setSelectedIndex(next);
      return this.actionPerformed_getTargetValue();
   }
}
