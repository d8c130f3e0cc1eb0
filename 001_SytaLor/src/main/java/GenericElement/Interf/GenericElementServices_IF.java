package GenericElement.Interf;

import java.util.Collection;
import EvnoVel.Interf.EvnoVel_IF;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Framework services handed to panels: data access routed to EvnoVel_2 and the extension-
 * point registry of the owning element.
 */
public interface GenericElementServices_IF {

     GuiDataBunch retrieveData(GuiDataBunch request);

     GuiDataBunch setData(GuiDataBunch data);

     GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch command);

     EvnoVel_IF getEvnoVelIf();

     /**
      * Returns the implementor IDs available for the extension point, as passed to
      * createChildExtension.
      */
     String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPointId);

     void createChildExtension(String extensionPointId, String implementorId, Collection<NameVal> optionalArgs);

     void removeExtensionImplementors(String extensionPointId);

     boolean isExtensionPointShutdownAllowed(String extensionPointId);
}
