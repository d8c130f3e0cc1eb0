package Utils;

/**
 * Codec of the *ActivationType values, e.g. LEXT_ENABLED_VMTYPE_VM,
 * REXT_DISABLED_VMTYPE_DISABLED, LEXT_ENABLED_VMTYPE_ANN: owner prefix (LEXT=0, REXT=1, else
 * general=2), owner enabled, VM/ANN/DISABLED.
 * <p>
 * Forms: {@code <LEXT|REXT>_<ENABLED|DISABLED>_VMTYPE_<VM|ANN|DISABLED>} for the mailbox of
 * a local or remote extension, {@code VMTYPE_<VM|ANN|INACTIVE>} for a general mailbox (which
 * has no owner to switch off: its owner counts as enabled). ANN (greeting only) is a mailbox
 * that is on, so isVmEnabled() is true for VM and ANN. An extension that is switched off has
 * no mailbox: its value is always encoded {@code ..._DISABLED_VMTYPE_DISABLED}, the only
 * value the combo boxes offer for it.
 */
public class VMActivationValue {

    /** Owner numbers returned by getVmOwner(). */
    private static final int OWNER_LOCAL = 0;
    private static final int OWNER_REMOTE = 1;
    private static final int OWNER_GENERAL = 2;

    private final int vmOwner;

    private boolean vmOwnerEnabled;

    private boolean vmEnabled;

    private boolean annEnabled;

    /** @param encoded the attribute value; null or an unknown text gives a general, inactive mailbox */
    public VMActivationValue(String encoded) {
        String value = (encoded == null) ? "" : encoded.trim();
        if (value.startsWith("LEXT_")) {
            vmOwner = OWNER_LOCAL;
        } else if (value.startsWith("REXT_")) {
            vmOwner = OWNER_REMOTE;
        } else {
            vmOwner = OWNER_GENERAL;
        }
        vmOwnerEnabled = (vmOwner == OWNER_GENERAL) || value.startsWith("ENABLED_", 5);

        int typeStart = value.lastIndexOf("VMTYPE_");
        String type = (typeStart < 0) ? "" : value.substring(typeStart + "VMTYPE_".length());
        vmEnabled = type.equals("VM") || type.equals("ANN");
        annEnabled = type.equals("ANN");
    }

    public boolean isVmEnabled() {
        return vmEnabled;
    }

    public void setVmEnabled(boolean value) {
        vmEnabled = value;
    }

    public boolean isAnnEnabled() {
        return annEnabled;
    }

    public void setAnnEnabled(boolean value) {
        annEnabled = value;
    }

    public boolean isVmOwnerEnabled() {
        return vmOwnerEnabled;
    }

    public void setVmOwnerEnabled(boolean value) {
        vmOwnerEnabled = value;
    }

    /** @return 0 local extension, 1 remote extension, 2 general mailbox */
    public int getVmOwner() {
        return vmOwner;
    }

    /** @return the value to write back with setData */
    public String toString() {
        String type;
        if (vmOwner != OWNER_GENERAL && !vmOwnerEnabled) {
            type = "DISABLED";
        } else if (vmEnabled) {
            type = annEnabled ? "ANN" : "VM";
        } else {
            type = (vmOwner == OWNER_GENERAL) ? "INACTIVE" : "DISABLED";
        }

        switch (vmOwner) {
        case OWNER_LOCAL:
            return "LEXT_" + (vmOwnerEnabled ? "ENABLED" : "DISABLED") + "_VMTYPE_" + type;
        case OWNER_REMOTE:
            return "REXT_" + (vmOwnerEnabled ? "ENABLED" : "DISABLED") + "_VMTYPE_" + type;
        default:
            return "VMTYPE_" + type;
        }
    }
}
