package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;
import ObvoLor.SortUtils.TableSorter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.GlobalContextDefinition;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TableController extends BaseController implements ListSelectionListener, TableModelListener
{
	
	/*
	 * The GUI displays a table for the user to interact with
	 */
	protected JTable table;
	
	/*
	 * The table must have a model that takes our data and displays it
	 */
	protected DefaultTableModel  model;
	
	/*
	 * We must keep track of what values should go where when we get called with an event
	 * so we desire to remember the names of each row.
	 * Notes: assume the element names for a row to be unique
	 */
	protected ArrayList<Collection<NameVal>> rowIndexList;
	
	/*
	 * When we are trying to display the correct row, we only care about what has
	 * been labelled as IDENTIFYING_INFORMATION in the column definitions
	 */
	private Collection<ControllerDefinition> displayList;
	private ArrayList<ControllerDefinition> columnControllers; // columnDefinitions that have GUI title (user-defined)
	
	protected boolean isSorted = false;
	
	
	
	protected  TableSorter sorter;

	// Set when the column sizes have been adjusted after the last model change
	private boolean doneResizing;

	// The base classes are responsible for establishing elementReference, and elementName fields.
	public TableController(BaseElement_2 e, Object ref, ControllerDefinition[] componentDef,
			ControllerDefinition[] columnDefinition, Object [] optArray)
	{
		super(e, ref, componentDef, columnDefinition);

		// Cast the reference
		table = (JTable) ref;
		// The table must already hold a DefaultTableModel; any other model throws here.
		model = (DefaultTableModel) table.getModel();
		rowIndexList = new ArrayList<>();
		displayList = new ArrayList<ControllerDefinition>();
		columnControllers = new ArrayList<ControllerDefinition>();
		
		// Setup any options provided: [0] sorted flag, [1] global context to fetch
		if(optArray != null) {
			if(optArray.length > 0) {
				// The first option must be a Boolean; any other type throws.
				isSorted = (Boolean) optArray[0];
			}
			if(optArray.length > 1) {
				globalContextFetch = (GlobalContextDefinition) optArray[1];
			}
		}
		
		
		// The default table definition has provision for auto sorting if enabled, so disable that.
		table.setAutoCreateRowSorter(false);
		
		// Setup the columns that are required in this table
		setColumnAttributes(columnDefinition);
		
		// Set up the sorter for this table
		// The response when the column headers are clicked is implemented inside the method invoked
		sorter = new TableSorter(table, columnDefinition);
		
		// Set up the list selection model that will ensure we do interact with the user clicking outside the table
		table.setSelectionModel(new CustomDefaultListSelectionModel(table.getSelectionModel()));
		
		// Renderers make it (possibly) look pretty
		// They are not necessary but we do try to use them to provide the best tables possible
		setRenderers();
	}
	
	
	@Override
	public void initialize()
	{
		super.initialize();

		// Runs after pending events so the rows loaded during setup exist; an empty table is left
		// alone.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				// Check to ensure we have something to do
				if(table.getRowCount() == 0) { return; }
				
				// We need to initial sort.
				// This is trying to reduce the instances where the table in not sorted if user has
				// requested that property
				if(isSorted) {
					// Sort by first column
					sorter.sortAllRowsBy(0,true);
				}
			}
		});
	}
	

	public void setRenderers()
	{
		int columnCount = table.getColumnCount();

		HeaderRenderer headerRenderer = new HeaderRenderer();
		IndentedCellRenderer cellRenderer = new IndentedCellRenderer();
		cellRenderer.setEllipseEnabled(true);

		for(int i=0; i<columnCount; i++)
		{
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setHeaderRenderer(headerRenderer); 
		}

		// Row name is handled differently
		if (columnCount > 1)
		{
			// Column 0 holds the row name and is drawn with the header renderer; with a single
			// column no cell renderer is set at all.
			TableColumn rowColumn = table.getColumnModel().getColumn(0);
			rowColumn.setCellRenderer(headerRenderer);

			for(int i=1; i<columnCount; i++)
			{
				TableColumn column = table.getColumnModel().getColumn(i);
				column.setCellRenderer(cellRenderer);
			}
		}
	}

	@Override
	protected GuiDataBunch getData(Integer transId, Collection<NameVal> nameValList) {
		GuiDataBunch g = super.getData(transId, nameValList); // Save transactionId and get the GuiDataBunch result
		
		// Identify the row index. We should use a helper function to get the index value and display it
		ControllerDefinition lCol = new ArrayList<ControllerDefinition>(dataList).get(0);
		
		if(g.size() > 0) {
			// We wont break away if globalContext is null since something later not related to that could be being tested - like catching exceptions etc
			GuiDataEntry gd = g.getEntryAt(0);
			// Only the first entry of the bunch is checked for a global context value.
			NameVal newGlobal = fetchGlobalContextDefinition(gd);
			if(newGlobal != null) {
				// Adds the fetched name to the global context if absent, otherwise overwrites its
				// value in place.
				NameVal current = baseElement.getGlobalContextCollectionEntry(newGlobal.getName());
				if(current == null) {
					baseElement.getGlobalContextCollection().add(newGlobal);
				} else {
					current.setValue(newGlobal.getValue());
				}
			}
		}
		
		/* Look for entries that are related to the first column*/
		GuiDataEntry gd = null;
		Collection<NameVal> index = null;
		Iterator<GuiDataEntry> gditr = java.util.Arrays.asList(g.getEntries()).iterator();
		while(gditr.hasNext()) {
			gd = gditr.next();
			// The first definition in dataList names the attribute that opens a row; entries for
			// other attributes never add to rowIndexList. An empty dataList makes the get(0) above
			// throw.
			if(gd.getAttributeName().equalsIgnoreCase(lCol.getElemNameValObj().getName())) {
				index = gd.getContextCollection();
				// Only unmatched entries are appended, so each distinct index appears once in
				// rowIndexList and its position is the model row number.
				if(findRowNumber(gd) == rowIndexList.size()) {
					rowIndexList.add(index);
				}
			}
		}
		
		if(rowIndexList.isEmpty()) // We did not get anything back
		{
			return g;
		}
		
		return g;
	}

	private void setColumnAttributes(ControllerDefinition[] columnDefinition)
	{
		// This is a one-dimensional table (not a tree)

		// We dont assume indexList is ordered. So lets walk down the column definitions first to extract those
		// entries that are wanted by this table
		ArrayList<String> temp = new ArrayList<String>();
		for(ControllerDefinition c : columnDefinition)
		{
			// The column headings will be shown in a one dimensional manner and so any definition with null table names should be skipped
			String tblHdr = c.getTableTitle();
			// Definitions without a table title get no column; columnControllers and the headings
			// keep the same order.
			if(tblHdr == null) { continue; }	// Next time around

			// Got a valid heading, so consider this definition
			columnControllers.add(c);
			temp.add(tblHdr);

			// Check to see if it is also part of this row id
			if(c.isIndex()) {
				// Part of the indexList definition for the row.
				// This list will be ordered correctly
				displayList.add(c);
			}
		}
		// Set column headings
		model.setColumnIdentifiers(temp.toArray(new String[0]));
	}

	@Override
	public void tableChanged(TableModelEvent v) {
		logger.finest("tableChanged: Called");
		logger.finest(getClass().getName()+":tableChanged():"+v.getColumn()+":"+v.getFirstRow()+":"+v.getLastRow()+":"+v.getType());
		synchronized(this) {
			// Every model change clears the flag and queues a resize; the first queued run resizes
			// and sets it, so queued runs with no change between them skip. The monitor is the
			// controller, shared with doListSelectionListener.
			doneResizing = false; // reset state
		}
		// When the contents of a table change, the width and the height of the table often changes. 
		// Hence we need to resize the table columns.
		// It depends on the widest entry in each column
		// We need this call to take effect when the table starts up, when the table contents finish, after setColumnAttributes()
		SwingUtilities.invokeLater(new Runnable() { // use SwingUtilities to avoid spurious exceptions
			public void run() {
				synchronized(TableController.this) {
					if(!doneResizing) {
						logger.finest(getClass().getName()+":tableChanged():run():"+v.getColumn()+":"+v.getFirstRow()+":"+v.getLastRow()+":"+v.getType());
						TableUtils.setColumnSizes(table, columnControllers.toArray(new ControllerDefinition[0]));
						doneResizing=true;
					}
				}
			}
		});
	}

	/**
	 * Called to find the correct row in this table for the data that has come in
	 * 
	 * @param gd
	 * @return
	 */
	private int findRowNumber(GuiDataEntry gd)
	{
		// Cycle through the table to see which row number is has the same dis
		int row = rowIndexList.size();

		// Since this event implies we have an entry for the row, this search should be quick
		// But to be safe, assume this might actually fail
		ArrayList<NameVal> commandList = new ArrayList<NameVal>(gd.getContextCollection());

		int i=0;
		// A row matches when every NameVal in its stored index is found in the entry's context and
		// is identical there; the first matching row wins. A row with an empty index matches any
		// entry. With no match the result stays rowIndexList.size(), which callers read as a new
		// row.
		findRow: while(i < rowIndexList.size())
		{
			// Go thru the row Index and look for matching names
			Collection<NameVal> rowIndex = rowIndexList.get(i);
			for(NameVal r: rowIndex)
			{
				int cIndex = commandList.indexOf(r);
				if(cIndex>=0){
					if(r.isIdentical(commandList.get(cIndex))) {
						continue;
					} else { // Try the next row
						i++;
						continue findRow;
					}
				} else { // definition not found - try the next row
					i++;
					continue findRow;
				}
			}
			// Success if the code reaches here
			if(logger.isLoggable(Level.FINEST)) {
				logger.finest("findRowNumber: Internal Index = "+i);
			}
			row = i;
			break; // Nothing else need to be done at this point
		}
		
		// The model keeps the rows in the order of rowIndexList: only the view is sorted (TableSorter)
		return row;
	}

	private String[] getRowIndexValues (GuiDataEntry gd) {
		String [] names = null;
		names = new String[displayList.size()];
		// Cycle through the table to see which row number is has the same dis
		ArrayList<NameVal> commandList = new ArrayList<NameVal>(gd.getContextCollection());
		int i=0;
		int index = 0;
		for(ControllerDefinition d : displayList) {
			index = commandList.indexOf(d.getElemNameValObj());
			if(index < 0) return null;
			names[i] = commandList.get(index).getValue();
			i++;
			
		}
		return names;
	}

	@Override
	protected boolean doUpdateCheck(GuiDataEntry gd)
	{
		boolean updatePaint = true;	// return method default

		String commandName = gd.getAttributeName();
		String commandValue = gd.getAttributeValue();

		logger.finest("doUpdateCheck===");

		logger.finest("triggerName="+commandName+"  triggerValue="+commandValue);

		// Try finding the corresponding row and column entry
		int commandRow = findRowNumber(gd);
		
		ControllerDefinition nixDef = new ControllerDefinition(commandName);
		ArrayList<ControllerDefinition> cdef = new ArrayList<ControllerDefinition>(dataList);
		int commandColumn = cdef.indexOf(nixDef); // needs a controllerdefinition object for this call to succeed
		if(commandColumn < 0){
			return false;
		}
		// Data columns are the last cdef.size() model columns, e.g. 5 columns, 3 data definitions
		// and position 1 give column 3.
		commandColumn = model.getColumnCount()-cdef.size()+commandColumn;
		// An unmatched entry returns rowIndexList.size(), which is at or past the model's row
		// count, so no model cell is read for it.
		if(commandRow >= model.getRowCount()) {
			return true;	// row not yet in the model: paintUpdate inserts it
		}

		String modelValue = (String) model.getValueAt(commandRow, commandColumn);

		logger.finest("modelValue["+commandRow+"]="+modelValue);

		// Check against the new value received and current value displayed
		if(commandValue != null){
			// A null incoming value always repaints; only an equal string skips it.
			if(commandValue.equals(modelValue))
			{
				updatePaint = false;
			}
		}

		return updatePaint;
	}

	@Override
	protected void paintUpdate(GuiDataEntry gd) {
		/*
		 * This will be called only if we determine an update needs to be done
		 * Data received ares tring
		 */
		
		// if a new row columns number of data (entries) should be inserted after this row
		// check to see whether the table can handle this expansion
		int rowCount = model.getRowCount();
		int colCount = model.getColumnCount();
		// Try finding the corresponding row and column entry
		// Paradigm for commands and events
		int commandRow = findRowNumber(gd);
		// Holds one value per identifying definition in displayList order, or null if any of them
		// is absent from the entry's context.
		String[] names = getRowIndexValues(gd);

		logger.finest("paintUpdate===");
		
		// A new row is inserted only when no stored index matched; its identifying cells are
		// filled from the entry's context and the rest start null.
		if(commandRow == rowCount)
		{
			// we do not have a row that exists. So create one
			// Ensure we can handle the addition
			logger.finest("row == rowCount "+commandRow+" : inserting line");
			String[] rowValues = new String[colCount];
			int i=0;
			for(i=0; i < displayList.size(); i++) {
				rowValues[i] = names[i];
			}
			model.insertRow(commandRow, rowValues);
		}
			
		// Data columns start after the identifying columns and follow dataList order, e.g. 2
		// identifying columns and a match at the third data definition give column 4. This agrees
		// with doUpdateCheck only while the column count equals displayList.size() plus
		// dataList.size().
		int commandColumn = displayList.size();	// Assumes displayList has ordered results, which it should have
		// Go thru the dataList to locate the element
		Iterator<ControllerDefinition> itr = dataList.iterator();
		while(itr.hasNext()) {
			ControllerDefinition cd = itr.next();
			if(cd.getElemNameValObj().equals(new NameVal(gd.getAttributeName())))
				break;
			commandColumn++;	// point to the next column
		}

		logger.finest("value="+gd.getAttributeValue()+" at("+commandRow+","+commandColumn+")");
		model.setValueAt(gd.getAttributeValue(), commandRow, commandColumn);
	}

	/*
	 * The table always treats the command and data values as identical
	 */
	@Override
	protected boolean checkIdentical(NameVal commandNv, NameVal dataNv)
	{
		// Every command and data pair counts as identical for this table.
		return true;
	}
	
	/*
	 * Function to handle the procedure of processing the context definition
	 * Returns true when the global context has been changed by the selected row
	 */
	protected synchronized boolean doListSelectionListener() {
		// determine the row selected and the element(s) (defined) whis is captured in that row.
		// Then
		// 1. Get this data into the global context
		// 2. Make this the current data
		
		Collection<NameVal> gList = baseElement.getGlobalContextCollection();
		ArrayList<NameVal> g = new ArrayList<NameVal>(gList);	// to support index of searches
		boolean identical = false;
		
		int viewRow = table.getSelectedRow();	// Row number refers to the position of the row VIEW and not its real index

		// Translate the view row to the real row index
		int modelRow = sorter.convertRowIndexToModel(viewRow);
		logger.finest("doListSelectionListener: modelRow ="+modelRow+"  viewRow="+viewRow);
		
		// rowIndexList is indexed by model row, so the sorted view row must be converted first.
		Collection<NameVal> index = (Collection<NameVal>) rowIndexList.get(modelRow); // assume this exists
		
		// Check to see whether this is changing any global contexts
		ArrayList<ControllerDefinition> iDef = new ArrayList<ControllerDefinition>(indexList);	// to support index of searches
		ControllerDefinition iD;
		NameVal newScope;
		int ndx = 0;
		// step through the index and check if that contains anything that is intended for global export
		// assuming only a select few would be
		identical = true; // theory
		for(NameVal n: index) {
			ndx = iDef.indexOf(new ControllerDefinition(n.getName()));
			// Index names with no definition, or whose definition is exported, are copied into the
			// global context; others are left out.
			if(ndx < 0 || iDef.get(ndx).isExported()){ // if not found or we are expecting to put this in global 
				ndx = g.indexOf(n);
				if(ndx < 0) {
					newScope = new NameVal(n);
					gList.add(newScope);
					// Adding a name that was not yet in the global context always counts as a
					// change.
					identical = false; // a new entry is always a change
				} else
					newScope = g.get(ndx);
				if(identical) { // if not already false
					identical = newScope.isIdentical(n);	// we need to check since it may not be changed
				}
				newScope.setValue(n.getValue());
			}
		}
		
		// Since in this we have one entry for each column that captures the identifying information of the unique row in context
		// we can use the interface to get the information into our data area for the controller
		int colPosition =  table.getColumnCount() - dataList.size();	// Index to the entry in the table
		NameVal dListName;
		for(ControllerDefinition c : dataList) {
			dListName = c.getElemNameValObj(); // returns null if no ControlDefinition is available
			if(dListName != null) {
				String val = (String) model.getValueAt(modelRow, colPosition++);
				dListName.setValue(val);
			}
		}
		// True when at least one exported value differs from the global context.
		return !identical;
	}
	
	
	@Override
	protected void paintDefaults() {}	// Table will have previous data to manipulate

	
	@Override
	protected boolean setData() {
		// Check on global context and see if what we need to know are present

		boolean dataReady = false;
		if(!preReqsGlobalsOK())
			return dataReady;	// and quickly end this interaction
		
		dataReady = true;	// default
		
		Iterator<ControllerDefinition> itr = dataList.iterator();
		while(itr.hasNext()) {
			ControllerDefinition n = itr.next();
			
			dataReady &= setDataGeneric(n.getElemNameValObj());
			// Stops at the first definition that fails, and returns false without trying any when
			// the global prerequisites are missing.
			if(!dataReady) break;
		}
		
		return dataReady;
	}
	
	/*
	 * Handle for the list selection model
	 * A user may click on the window outside the table area to manipulate other items the table may be supporting
	 * That will set the row to -1 and an exception will be thrown out.
	 * Hence this customised DefaultListSelectionModel
	 */
	
	private class CustomDefaultListSelectionModel extends DefaultListSelectionModel
	{

		/**
		 * The table's original selection model, kept in step with this one.
		 */
		private ListSelectionModel model;
		
		public CustomDefaultListSelectionModel(ListSelectionModel model) {
			super();
			this.model = model;
			setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION); // We want only one to be selected at any one time!!!!
		}

		private void doSelectionInterval(int index0, int index1)
		{
			super.setSelectionInterval(index0, index1);
			model.setSelectionInterval(index0, index1);
		}
		
		/**
		 * Selection is applied later on the event thread, and ignored until loading is complete.
		 */
		@Override
        public void setSelectionInterval(final int index0, final int index1) {
			// force the thread onto the EDT
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			        /*
			         * Check this controller has already completed its setup
			         */
					if(!loadComplete) return;
					
			    	// With nothing selected the selection always applies; with a row selected it
			    	// applies only when baseElement.isShutdownAllowed() allows it.
			    	if(table.getSelectedRow()<0) {
			    		/*
			    		 * Need to do the selection even if the shutdownAllowed fails
			    		 * Helps in cases of table where the table has already been selected and the user wants to
			    		 * choose another entry - but cancels the action in the confirmation box
			    		 */
						doSelectionInterval(index0, index1);
					} else if (baseElement.isShutdownAllowed()){
						/*
						 * If the user does not want to proceed, no processing should be done here.
						 */
						doSelectionInterval(index0, index1);
					}

					// Fires even when the selection was refused, so listeners see the current
					// state either way.
					fireValueChanged(false);	// so as not to hold up other listeners
				}
			});
		}
	}
	
	@Override
	public void valueChanged(ListSelectionEvent arg0)
	{
		// Intermediate events while the user drags are ignored; only the final one is handled.
		if(arg0.getValueIsAdjusting())
			return;	// wait so we dont handle a lot of processing that is not necessary
		
		if(table.getSelectedRow()<0) return;
		
		boolean changed = doListSelectionListener(); // false => nothing processed
		
		// Register a call back to run the actual event 
		// Note that we do not have a request object to process here. So just do the raw process (which also registers what needs to be done)
		baseElement.informPeerPanels();	// inform all the call back receivers
		
		// Peers are informed on every handled selection, but the context change is processed only
		// when a global value changed.
		if(changed){
			baseElement.processContextChange(widgetRef);
		}
	}

	@Override
	protected void addRegisteredCallbacks()
	{
		table.getSelectionModel().addListSelectionListener(this);
		table.getModel().addTableModelListener(this);
		TableUtils.setColumnSizes(table, columnControllers.toArray(new ControllerDefinition[0]));
	}


	@Override
	protected void removeRegisteredCallbacks() {
		table.getSelectionModel().removeListSelectionListener(this);
		table.getModel().removeTableModelListener(this);
	}


	// This class has implemented a set of callbacks, so setting the wwaitcursor like this here
	@Override
	public void setLoadComplete(boolean b) {
		if(b==false) {
			EvnoVel_2.getFwImplObj().getFrameworkContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		} else {
			EvnoVel_2.getFwImplObj().getFrameworkContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		// The cursor is set before the base class records the state, so it shows even while
		// super.setLoadComplete runs.
		super.setLoadComplete(b);
		
		// do some special stuff for the table control
		if(b && table.getSelectedRow()<0 && table.getRowCount()>0){
			// Selects the first row after loading when nothing is selected; the selection model
			// applies it on the event thread.
			table.setRowSelectionInterval(0, 0);
		}
	}
	
	protected GlobalContextDefinition globalContextFetch = null;
	
	private NameVal fetchGlobalContextDefinition(GuiDataEntry gd) {
		/**
		 * If this is registered as a global update requestor, check to see whether global contexts need to be
		 * attempted.
		 * If something can be taken into global, then we should take it all in!
		 */
		NameVal newGlobalNameVal = null;
		if(globalContextFetch == null)
			return newGlobalNameVal;
		
		String attr = gd.getAttributeName();
		String forFetch = globalContextFetch.getDataValueName();
		// The names must match exactly, with case significant.
		if(attr == null || attr.isEmpty() || forFetch == null || attr.compareTo(forFetch)!=0)
			return newGlobalNameVal;
		
		attr = gd.getAttributeValue();
		forFetch = globalContextFetch.getDataValueTranslation();
		if(attr == null || attr.isEmpty() || forFetch == null || forFetch.isEmpty())
			return newGlobalNameVal;
		
		// If we are here, we have everything we need
		newGlobalNameVal = new NameVal(forFetch, attr);
		// The global context entry takes the translation as its name and the entry's value as its
		// value.
		return newGlobalNameVal;
	}
}
