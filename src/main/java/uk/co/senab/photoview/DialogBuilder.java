/*
 * Builds a themed, full-width dialog from the dialog_content layout in a fluent style. The setters
 * record texts and listeners, and create() inflates the layout, fills in or hides each button, and
 * wires clicks through small listener classes. Text resources are resolved when a setter runs,
 * which is why the builder needs the context it is given at construction. The listener fields are
 * package-visible because the click classes read them at click time. A listener replaced after
 * create() is therefore still used, but a button only gets a click handler if it had a listener
 * when create() ran.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.apps.kuphoto.app.ThemeResources;

public class DialogBuilder{

	private Context context;
	private String title;
	private String message;
	private String positiveText;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String negativeText;
	private String neutralText;
	DialogInterface.OnClickListener neutralListener;
	private OnCancelListener cancelListener;
	private View customView;

	public DialogBuilder(Context context){
		this.context = context;
	}

	public DialogBuilder setMessage(String message){
		this.message = message;
		return this;
	}
	public DialogBuilder setMessage(int textResId){
		this.message = (String) context.getText(textResId);
		return this;
	}
	public DialogBuilder setPositiveButton(int textResId, OnClickListener listener) {
		this.positiveText = (String) context.getText(textResId);
		this.positiveListener = listener;
		return this;
	}
	public DialogBuilder setNegativeButton(int textResId, OnClickListener listener) {
		this.negativeText = (String) context.getText(textResId);
		this.negativeListener = listener;
		return this;
	}
	public DialogBuilder setNeutralButton(int textResId, OnClickListener listener) {
		this.neutralText = (String) context.getText(textResId);
		this.neutralListener = listener;
		return this;
	}
	public DialogBuilder setOnCancelListener(OnCancelListener cancelListener){
		this.cancelListener= cancelListener;
		return this;
	}

	/**
	 * Each call builds a new dialog from the current fields. The cancel button always dismisses
	 * the dialog. The ok, dontSend and save buttons appear only when their text is set, and each
	 * gets a click handler only when its listener is set as well.
	 */
	public FullWidthDialog create() {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final FullWidthDialog dialog = new FullWidthDialog(context,R.style.dialog_no_frame);
		final View layoutView = inflater.inflate(R.layout.dialog_content, null);
		dialog.addContentView(layoutView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		(( TextView ) layoutView.findViewById( R.id.title_text )).setText( title );
		// The header and divider backgrounds come from resource ids that ThemeResources returns
		// for the current theme.
		layoutView.findViewById( R.id.header ).setBackgroundResource(ThemeResources.getOverlayBackgroundId());
		layoutView.findViewById( R.id.split_line ).setBackgroundResource(ThemeResources.getDividerIdAlias());
		layoutView.findViewById( R.id.three_split_line ).setBackgroundResource(ThemeResources.getDividerIdAlias());
		layoutView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this, dialog));
		if( positiveText!= null ){
			Button okBut = layoutView.findViewById(R.id.ok);
			okBut.setText(positiveText);
			okBut.setTextColor(ThemeResources.getDialogTextColorStates(context));
			if(positiveListener != null) {
				layoutView.findViewById( R.id.ok ).setOnClickListener( new PositiveClickListener(this,dialog) );
			}
		}else{
			layoutView.findViewById( R.id.ok ).setVisibility(View.GONE);
		}
		if( negativeText!= null ){
			Button negativeBut = layoutView.findViewById( R.id.dontSend );
			negativeBut.setText(negativeText);
			negativeBut.setTextColor(ThemeResources.getDialogTextColorStates(context));
			if(negativeListener != null) {
				layoutView.findViewById( R.id.dontSend ).setOnClickListener( new NegativeClickListener(this,dialog) );
			}
		}else{
			layoutView.findViewById( R.id.dontSend ).setVisibility(View.GONE);
		}
		// The save button and its second divider are made visible on purpose here, whereas ok and
		// dontSend are only ever hidden when they are unused.
		if( neutralText != null ){
			Button saveButton = layoutView.findViewById( R.id.save );
			saveButton.setVisibility( View.VISIBLE );
			layoutView.findViewById( R.id.two_split_line ).setBackgroundResource(ThemeResources.getDividerIdAlias());
			layoutView.findViewById( R.id.two_split_line ).setVisibility( View.VISIBLE );
			saveButton.setText(neutralText);
			saveButton.setTextColor(ThemeResources.getDialogTextColorStates(context));
			if(neutralListener != null) {
				layoutView.findViewById(R.id.save).setOnClickListener( new NeutralClickListener(this,dialog) );
			}
		}else{
			layoutView.findViewById( R.id.save ).setVisibility(View.GONE);
		}
		// A message takes precedence over a custom view. The custom view is added only when no
		// message is set, and it replaces whatever the customView container already holds.
		if( message != null ){
			(( TextView )layoutView.findViewById( R.id.text_content )).setText( message );
			(( TextView )layoutView.findViewById( R.id.text_content )).setTextColor( ThemeResources.getDialogTextColorStates( context ) );
		}else if (customView != null){
			LinearLayout container = layoutView.findViewById(R.id.customView);
			container.removeAllViews();
			container.addView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layoutView);
		// A cancelListener that was never set is passed on as null.
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}

}
