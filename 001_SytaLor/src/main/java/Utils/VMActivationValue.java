package Utils;

/**
 * Codec of the *ActivationType values, e.g. LEXT_ENABLED_VMTYPE_VM,
 * REXT_DISABLED_VMTYPE_DISABLED, LEXT_ENABLED_VMTYPE_ANN: owner prefix (LEXT=0, REXT=1, else
 * general=2), owner enabled, VM/ANN/DISABLED.
 */
public class VMActivationValue {

    public VMActivationValue(String encoded) {
        // NOT YET IMPLEMENTED
    }

    public boolean isVmEnabled() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void setVmEnabled(boolean value) {
        // NOT YET IMPLEMENTED
    }

    public boolean isAnnEnabled() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void setAnnEnabled(boolean value) {
        // NOT YET IMPLEMENTED
    }

    public boolean isVmOwnerEnabled() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void setVmOwnerEnabled(boolean value) {
        // NOT YET IMPLEMENTED
    }

    public int getVmOwner() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public String toString() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
