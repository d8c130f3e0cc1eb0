package ObteTo.BasicDataTypes;

import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Data structure containing a desc file and its XML document parsed, as well as the data scan information
 * if the desc file includes reference to a data scan.
 *
 */
public class DescFile {

    /** The name of the desc file (with path). */
    private String fileName;
    /** The XML document for the desc file */
    private Document doc;
    /** DataScan information, if known. */
    private ArrayList<Element> dataScanInfo;

    /** Constructor. */
    public DescFile(String fileName) {
        // The document and data scan information stay null until their setters are called.
        this.fileName = fileName;
        this.doc = null;
        this.dataScanInfo = null;
    }

    /** @return name of desc file. */
    public String getFileName() {
        return fileName;
    }

    /** @param fileName name of the desc file */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** @return the document. */
    public Document getDocument() {
        return doc;
    }

    /** @param doc document for the desc file.*/
    public void setDocument(Document doc) {
        this.doc = doc;
    }

    /**
     * Null until setDataScanInfo is called. The stored list itself is returned, so changes made by
     * the caller are seen here.
     */
    public ArrayList<Element> getDataScanInfo() {
        return dataScanInfo;
    }

    /**
     * Keeps the given list rather than a copy of it.
     */
    public void setDataScanInfo(ArrayList<Element> dataScanInfo) {
        this.dataScanInfo = dataScanInfo;
    }

}
