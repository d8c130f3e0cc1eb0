package FrameworkMetadataMgr.Implem;

import ObteTo.BasicDataTypes.ElemInfo;

/**
 * Singleton implementation of FrameworkMetadataMgr_IF (EvnoVel_2.java:205 calls
 * getInstance(); no public constructor needed).
 */
public class FrameworkMetadataMgr_2 implements FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF {

    public static FrameworkMetadataMgr_2 getInstance() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void initialize() {
        // NOT YET IMPLEMENTED
    }

    public void activate() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }

    public ElemInfo[] retrievePathFormat(String guiAttributeName) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
