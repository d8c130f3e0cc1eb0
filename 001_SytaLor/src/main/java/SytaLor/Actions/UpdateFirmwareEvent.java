package SytaLor.Actions;

/**
 * Abstract base of the UpdateFirmware* events of the firmware-update state machine.
 */
public abstract class UpdateFirmwareEvent {
}
