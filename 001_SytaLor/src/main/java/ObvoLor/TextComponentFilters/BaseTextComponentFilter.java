package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public abstract class BaseTextComponentFilter extends BaseComponentFilter implements Action {
	protected PhoenixKeymapper keymap;

	protected Vector<BaseTextComponentFilter> andMap;
	protected Vector<BaseTextComponentFilter> orMap;
	protected boolean enabled;

	private boolean override = false;

	private class ActionEventObj {
		Action action;
		ActionEvent event;
		public ActionEventObj(Action action, ActionEvent event) {
			this.action = action;
			this.event = event;
		}
		public Action getAction() {
			return action;
		}
		public ActionEvent getEvent() {
			return event;
		}
	}

	private HashMap<KeyStroke, Action> actionMap;

	public BaseTextComponentFilter(final JTextComponent component){
		super(component);
		actionMap = new HashMap<KeyStroke, Action>();
		andMap = new Vector<BaseTextComponentFilter>();
		orMap = new Vector<BaseTextComponentFilter>();
		enabled = true;

		// replace the component's document with the filtering one, keeping its current text
		if(component != null) {
			Doc document = new Doc(this);
			String content = component.getText();
			component.setDocument(document);
			component.setText(content);
		}
	}

	/*
    	triggers the action when the key's character is typed, even for
    	characters that are filtered out and never inserted in the textcomponent
    	*/
	public void registerSpecialAction(KeyStroke key, Action action){
		actionMap.put(key,action);
	}

	public void addANDMap(BaseTextComponentFilter c){
		andMap.add(c);
	}
	public void addORMap(BaseTextComponentFilter c){
		orMap.add(c);
	}

	public void setOverRide(boolean override){
		this.override = override;
	}

	abstract boolean isValidKey(String key, String text, int pos);

	public Object getValue(String key) {
		return null;
	}

	public void putValue(String key, Object value) {
	}

	public void setEnabled(boolean b){
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	private String getText(){
		if(component!=null){
			return ((JTextComponent)(component)).getText();
		}
		return "";
	}

	private boolean recursiveCheckAnd(BaseTextComponentFilter c, String extraText, String character, int pos){
		// check the filter's and filters recursivly
		for(BaseTextComponentFilter n : c.andMap){
			if(!recursiveCheckAnd(n, extraText, character,pos))
				return false; // if returns false for any subsequent filter then we dont even need to look gather results
		}

		// the filter itself is judged together with its or filters
		return c == this || c.isValidKey(character, getText()+ extraText, pos);
	}

	private boolean recursiveCheckOr(BaseTextComponentFilter c, String extraText, String character, int pos){
		// check the filter's or filters recursivly
		for(BaseTextComponentFilter n : c.orMap){
			if(recursiveCheckOr(n, extraText, character,pos))
				return true; // if returns true for any subsequent filter then we dont even need to look gather results
		}

		return c.isValidKey(character, getText()+ extraText, pos);
	}


	@Override
	public void actionPerformed(ActionEvent arg0) {
		System.out.println("1");
	}

	private class Doc extends PlainDocument{

		private BaseTextComponentFilter filter;

		public Doc(BaseTextComponentFilter o){
			super();
			filter = o;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

			if(override){
				super.insertString(offset, str, a);
				return;
			}

			// each character must pass the and filters, and the filter itself or one of its or filters;
			// registered special actions are fired after the accepted text is inserted

			String s = "";
			int extraPos = 0;
			ArrayList<ActionEventObj> actions = new ArrayList<ActionEventObj>();
			for(int i = 0 ; i < str.length(); i++) {
				String character = "" + str.charAt(i);

				if(recursiveCheckAnd(filter,s,character, offset+extraPos) && recursiveCheckOr(filter,s,character, offset+extraPos)){
					s += character;
					extraPos++;
				}

				Action n = (Action)(actionMap.get(KeyStroke.getKeyStroke(str.charAt(i))));
				if(n!=null){
					ActionEvent event = new ActionEvent(filter.component, 0, ""+str.charAt(i));
					ActionEventObj obj = new ActionEventObj(n, event);
					actions.add(obj);
				}
			}

			if(s.length() > 0)
				super.insertString(offset,s, a);

			for(ActionEventObj actionNEvent : actions){
				actionNEvent.getAction().actionPerformed(actionNEvent.getEvent());
			}
		}
	}

}
