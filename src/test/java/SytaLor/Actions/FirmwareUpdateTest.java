/*
 * Drives the firmware-update state machine with a proxy that records every dialog operation, and
 * checks the recorded calls after each step. The fire helper makes one transition: when
 * handleEvent returns null the state stays, otherwise the old state's exit action runs, then the
 * new state's entry action. Each test calls take after a step, so an assertion sees only the calls
 * that step caused. The last four tests pass a job name of FirmwareUpdateJobs to ChildJvm.runJobs,
 * with the simulator's reboot time set through a system property.
 */
package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ValmeRa.ChildJvm;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The firmware-update state machine against a recording dialog, and the
 * reboot and firmware-update jobs of the Tools menu (and the reboot a save asks for) against
 * the simulated telephone system: each job of FirmwareUpdateJobs runs in a fresh JVM (on the
 * display of the test) whose working directory and simulator folder are temporary folders;
 * the simulated system reboots in one second.
 */
public class FirmwareUpdateTest {

    /** The dialog side of the state machine: records the operations called, in order. */
    private static class RecordingUI implements InvocationHandler {
        /**
         * Shared by invoke, which appends, and take, which empties; the entries stay in call
         * order.
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * Every UpdateFirmwareUI method on this proxy goes to invoke, so the states must be given
         * ui for their calls to be recorded.
         */
        final UpdateFirmwareUI ui = (UpdateFirmwareUI) Proxy.newProxyInstance(UpdateFirmwareUI.class.getClassLoader(),
                new Class<?>[] {UpdateFirmwareUI.class}, this);

        public Object invoke(Object proxy, Method method, Object[] args) {
            // A call without arguments is recorded as the bare method name; one with arguments
            // gets them in brackets, so modifyCancelButton with "Close" becomes
            // "modifyCancelButton[Close]".
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }

        /** @return the calls since the last take */
        List<String> take() {
            // The list is copied before clearing, so the returned list keeps the calls that were
            // taken.
            List<String> taken = new ArrayList<String>(calls);
            calls.clear();
            return taken;
        }
    }

    /** Hands the event to the state and changes state as ActionUpdateFirmwarePopUp does. */
    private static UpdateFirmwareState fire(UpdateFirmwareState state, UpdateFirmwareEvent event) {
        UpdateFirmwareState next = state.handleEvent(event);
        // A null result still lets handleEvent record its own calls, as browseButtonPressed shows;
        // only the transition is skipped.
        if (next == null) {
            return state;
        }
        // The exit action must run before the entry action, because the expected lists depend on
        // that order.
        state.exitAction();
        next.entryAction();
        return next;
    }

    private static void runJob(String job) throws Exception {
        // The system property shortens the simulated reboot, so each job can wait for the system
        // to come back.
        ChildJvm.runJobs("firmware-update-jobs", 180,
                Arrays.asList(ChildJvm.NO_UPDATE_CHECK, "-Dwelvotor.sim.rebootMillis=1000"), FirmwareUpdateJobs.class, job);
    }

    @Test
    public void aFileMustBeChosenBeforeTheUpdate() {
        RecordingUI r = new RecordingUI();
        // initFSM already runs the first entry action, so its two calls are recorded before any
        // event.
        UpdateFirmwareState state = UpdateFirmwareState.initFSM(r.ui);
        assertTrue(state instanceof UpdateFirmwareNoFileState);
        assertEquals(Arrays.asList("disableUpdateButton", "enableBrowseButton"), r.take());

        // Update pressed before a file is chosen gives no transition.
        assertNull(state.handleEvent(new UpdateFirmwareUpdatePressed()));
        // Calls handleEvent directly because Browse causes no transition; the state only reports
        // it to the dialog.
        state.handleEvent(new UpdateFirmwareBrowseButtonPressed());
        assertEquals(Arrays.asList("browseButtonPressed"), r.take());

        state = fire(state, new UpdateFirmwareValidFileSelected());
        assertTrue(state instanceof UpdateFirmwareReadyState);
        assertEquals(Arrays.asList("enableUpdateButton", "enableBrowseButton"), r.take());

        state = fire(state, new UpdateFirmwareInvalidFileSelected());
        assertTrue(state instanceof UpdateFirmwareNoFileState);
        assertEquals(Arrays.asList("disableUpdateButton", "enableBrowseButton"), r.take());

        fire(state, new UpdateFirmwareCancelPressed());
        assertEquals(Arrays.asList("closeUI"), r.take());
    }

    @Test
    public void anUpdateLoadsClonesAndWaitsForTheReboot() {
        RecordingUI r = new RecordingUI();
        UpdateFirmwareState state = fire(UpdateFirmwareState.initFSM(r.ui), new UpdateFirmwareValidFileSelected());
        // Drops the setup calls, so the next assertion checks only the Update transition.
        r.take();

        // These calls come from the Ready state's exit followed by the Loading state's entry, and
        // doUpdate comes last.
        state = fire(state, new UpdateFirmwareUpdatePressed());
        assertTrue(state instanceof UpdateFirmwareFileLoadingState);
        assertEquals(Arrays.asList("disableBrowseButton", "disableUpdateButton", "showProgress", "showDetailsButton",
                "enableCancelButton", "enableAutoRebootCheck", "doUpdate"), r.take());

        // the load cannot be cancelled
        assertSame(state, fire(state, new UpdateFirmwareCancelPressed()));
        assertEquals(Arrays.asList("specialFirmwareLoadCancel"), r.take());

        state = fire(state, new UpdateFirmwareCompletePush());
        assertTrue(state instanceof UpdateFirmwareCloningState);
        assertEquals(Arrays.asList("startClone"), r.take());

        // the dialog completes the clone and moves on to the waiting state itself
        assertNull(state.handleEvent(new UpdateFirmwareCompleteClone()));
        assertEquals(Arrays.asList("completeClone", "openRebootOptions"), r.take());

        state = new UpdateFirmwareWaitingRebootState(state, r.ui);
        state.entryAction();
        // Drops the waiting state's entry calls, so only the reboot transition is checked.
        r.take();
        state = fire(state, new UpdateFirmwareRebootComplete());
        assertTrue(state instanceof UpdateFirmwareCompleteState);
        assertEquals(Arrays.asList("modifyCancelButton[Close]", "enableCancelButton"), r.take());
        fire(state, new UpdateFirmwareCancelPressed());
        assertEquals(Arrays.asList("closeUI"), r.take());
    }

    @Test
    public void errorsEndInTheErrorState() {
        RecordingUI r = new RecordingUI();
        UpdateFirmwareState loading = fire(fire(UpdateFirmwareState.initFSM(r.ui), new UpdateFirmwareValidFileSelected()),
                new UpdateFirmwareUpdatePressed());
        r.take();
        // stopClone is recorded before the Error state's entry calls.
        UpdateFirmwareState state = fire(loading, new UpdateFirmwareError());
        assertTrue(state instanceof UpdateFirmwareErrorState);
        assertEquals(Arrays.asList("stopClone", "modifyCancelButton[Close]", "enableCancelButton"), r.take());
        fire(state, new UpdateFirmwareCancelPressed());
        assertEquals(Arrays.asList("closeUI"), r.take());

        // Cancel while cloning aborts the update
        UpdateFirmwareState cloning = fire(loading, new UpdateFirmwareCompletePush());
        r.take();
        fire(cloning, new UpdateFirmwareCancelPressed());
        assertEquals(Arrays.asList("notifyUserAbort"), r.take());

        // an error while waiting for the reboot is handled as the previous state handles it
        UpdateFirmwareState waiting = new UpdateFirmwareWaitingRebootState(cloning, r.ui);
        assertTrue(fire(waiting, new UpdateFirmwareError()) instanceof UpdateFirmwareErrorState);
    }

    @Test
    public void detailsAreShownAndHiddenInTurnAcrossStates() {
        RecordingUI r = new RecordingUI();
        UpdateFirmwareState state = fire(UpdateFirmwareState.initFSM(r.ui), new UpdateFirmwareValidFileSelected());
        r.take();
        // From Ready, the first Details press shows the details; the next press, in Loading, hides
        // them, so the shown or hidden setting carries across states.
        state = fire(state, new UpdateFirmwareDetailsPressed());
        assertEquals(Arrays.asList("showDetails", "refreshDialog"), r.take());
        state = fire(state, new UpdateFirmwareUpdatePressed());
        r.take();
        state = fire(state, new UpdateFirmwareDetailsPressed());
        assertEquals(Arrays.asList("hideDetails", "refreshDialog"), r.take());
        state = fire(state, new UpdateFirmwareDetailsPressed());
        assertEquals(Arrays.asList("showDetails", "refreshDialog"), r.take());
        state = fire(state, new UpdateFirmwareCompletePush());
        // Built from the cloning state, the waiting state continues the toggle, so Details hides
        // the details again.
        state = new UpdateFirmwareWaitingRebootState(state, r.ui);
        r.take();
        fire(state, new UpdateFirmwareDetailsPressed());
        assertEquals(Arrays.asList("hideDetails", "refreshDialog"), r.take());
    }

    @Test
    public void rebootMakesTheSystemRebootAndComeBack() throws Exception {
        runJob("rebootSystem");
    }

    @Test
    public void aRebootAskedForFromSaveIsNotReportedAsUnannounced() throws Exception {
        runJob("saveThenReboot");
    }

    @Test
    public void firmwareUpdateUploadsRebootsAndReconnects() throws Exception {
        runJob("updateFirmware");
    }

    @Test
    public void firmwareUpdateWithAutomaticRebootReturnsControl() throws Exception {
        runJob("updateFirmwareAutoReboot");
    }
}
