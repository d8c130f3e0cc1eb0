package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

/**
 * Dialog that loads its data then shows itself.
 */
public interface LineAppearanceLoadableIF {

     /**
      * Implementations show the dialog at the end of this call, after loading.
      */
     void loadLineAppearanceData();
}
