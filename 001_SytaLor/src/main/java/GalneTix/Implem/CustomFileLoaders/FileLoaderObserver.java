package GalneTix.Implem.CustomFileLoaders;

import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadError;
import ObteTo.EventTypes.EventDataFilePartialLoadComplete;

import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

/**
 * Observes TSAccessController; forwards the 50002/50003/50004 events whose data is its
 * Command to its observers (the loader) and unsubscribes after the final one or a timeout.
 * <br>
 * operational notes:
 * <br>
 * It subscribes when made, so no event of a load started right after is missed.
 * update() only queues the event (it is called inside the observable chain of the
 * communication stack); the thread running this object delivers the queued events.
 * A silence of TIMEOUT milliseconds ends the load as a failure (event 50004).
 */
public class FileLoaderObserver extends Observable implements Runnable, Observer
{
	/** Longest wait for the next event of the load. */
	private static final long TIMEOUT = 10 * 60 * 1000;

	private Integer systemID;
	private Command command;
	private LinkedList<Event> events;
	private volatile boolean started;
	private boolean finished;

	/**
	 * Subscribes to the events of the TSAccessController.
	 * @param systemID the system the command is sent to
	 * @param command the file command whose events are forwarded
	 */
	public FileLoaderObserver(Integer systemID, Command command)
	{
		this.systemID = systemID;
		this.command = command;
		events = new LinkedList<Event>();
		started = false;
		finished = false;

		// Subscribed here, not in run(), so events sent before the thread starts are queued.
		EvnoVel_2.getFwImplObj().getTSAccessController_IF().addCommEventObserver(this);
	}

	/**
	 * Delivers the events of the command to the observers of this object until the
	 * load is complete or failed, then unsubscribes.
	 */
	@Override
	public void run()
	{
		// Lets waitForEnd() wait past its own TIMEOUT once a thread runs this.
		started = true;
		boolean last = false;
		while (!last)
		{
			Event event = null;
			synchronized (events)
			{
				// The deadline is fixed before waiting, so spurious wakeups shorten the wait. With
				// TIMEOUT = 600000 ms, a wakeup after 200000 ms leaves 400000.
				long end = System.currentTimeMillis() + TIMEOUT;
				long left = TIMEOUT;
				while (events.isEmpty() && left > 0)
				{
					try
					{
						events.wait(left);
					}
					catch (InterruptedException e)
					{
						// An interrupt stops the wait; with an empty queue the load then ends as a
						// failure.
						break;
					}
					left = end - System.currentTimeMillis();
				}
				event = events.poll();
			}
			// No event within TIMEOUT produces a 50004 error for this command, so observers always
			// get a final event.
			if (event == null)
			{
				event = new Event(50004, new EventDataFileLoadError(systemID, command), false);
			}
			// Only partial-complete events keep the loop going; any other event, including a
			// timeout error, is the last one.
			last = !(event.getEventData() instanceof EventDataFilePartialLoadComplete);

			setChanged();
			notifyObservers(event);
		}

		// Unsubscribing after the last event stops the communication stack from calling this
		// object.
		TSAccessController_IF tsa = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
		tsa.removeCommEventObserver(this);

		synchronized (events)
		{
			// Set under the lock, so waitForEnd() cannot miss the notify.
			finished = true;
			events.notifyAll();
		}
	}

	/**
	 * Waits until run() delivered the last event of the load, or TIMEOUT when no
	 * thread runs this object.
	 */
	void waitForEnd() throws InterruptedException
	{
		long end = System.currentTimeMillis() + TIMEOUT;
		synchronized (events)
		{
			// Once run() has started, this waits with no overall limit. If no thread runs this
			// object, it gives up after TIMEOUT.
			while (!finished && (started || System.currentTimeMillis() < end))
			{
				events.wait(TIMEOUT);
			}
		}
	}

	/**
	 * Queues the file events (50002, 50003, 50004) whose data is the command of this
	 * object; never blocks.
	 *
	 * @param o   the observable object.
	 * @param a   an argument passed to the <code>notifyObservers</code>
	 *            method.
	 */
	@Override
	public void update(Observable o, Object a)
	{
		if (a instanceof Event)
		{
			Event event = (Event) a;
			int number = event.getMessageName();
			// The command is compared by identity, so only events carrying this exact Command
			// object are queued.
			if (number >= 50002 && number <= 50004 && event.getEventData() != null
					&& event.getEventData().getData() == command)
			{
				synchronized (events)
				{
					events.add(event);
					events.notifyAll();
				}
			}
		}
	}
}
