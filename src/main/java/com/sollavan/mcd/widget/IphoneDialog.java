/*
 * An AlertDialog that shows its own inflated layout in place of the standard one. The constructor
 * inflates the layout and finds the title and message views, the setters write into those views,
 * and onCreate installs the layout as content and sizes it. Each button setter reveals one layout
 * button and wires a click handler that calls the listener and then dismisses. It also hands the
 * text and listener to the AlertDialog superclass. The nested Builder creates the dialog up front
 * and forwards each call to it, so create returns that same instance.
 */
package com.sollavan.mcd.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.R;

public class IphoneDialog extends AlertDialog
{
	protected static final String TAG = "IphoneDialog";

	private Context mContext;

	private LayoutInflater mInflater;

	private TextView mItemTitle;

	private TextView mItemMessage;

	private RelativeLayout mView;

	/**
	 * Height in density-independent pixels; onCreate converts it to real pixels.
	 */
	private static final int DEFAULT_HEGHT = 158;

	/**
	 * Protected, so it can be built only through the nested Builder, IphoneDialogBuilder or other
	 * code in this package.
	 */
	protected IphoneDialog(Context context)
	{
		super(context);
		mContext = context;

		mInflater = LayoutInflater.from(mContext);

		// With a null parent the layout params are set only once setContentView attaches the view,
		// which onCreate relies on.
		mView = (RelativeLayout) mInflater.inflate(R.layout.dialog_iphone, null);

		mItemTitle = (TextView) mView.findViewById(R.id.dialog_title);
		mItemMessage = (TextView) mView.findViewById(R.id.dialog_message);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(mView);
		// The context must be an Activity or this cast throws. Width is 94% of the display, so 720
		// px gives 676 px; height at density 2.0 is 158 * 2 = 316 px.
		mView.getLayoutParams().width = (int) (((Activity) mContext)
				.getWindowManager().getDefaultDisplay().getWidth() * 4.7 / 5);
		// Fixed height in density-independent pixels, scaled for screen density.
		mView.getLayoutParams().height = (int) (DEFAULT_HEGHT
				* mContext.getResources().getDisplayMetrics().density);
	}

	/**
	 * Writes into the inflated message view rather than the AlertDialog's built-in one.
	 */
	public void setMessage(CharSequence message)
	{
		mItemMessage.setText(message);
	}

	/**
	 * Same as setMessage, but for the inflated title view.
	 */
	public void setTitle(CharSequence title)
	{
		mItemTitle.setText(title);
	}

	/**
	 * The listener gets which = DialogInterface.BUTTON_POSITIVE, and the dialog is dismissed even
	 * when the listener is null.
	 */
	public void setButton(CharSequence text,
			final OnClickListener listener)
	{
		Button button = (Button) mView.findViewById(R.id.dialog_yes);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onClick(IphoneDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();

			}
		});
		// Also registers the button with the AlertDialog itself, in addition to the custom view
		// button.
		super.setButton(text, listener);
	}

	/**
	 * Uses the "no" button of the layout, and the listener receives BUTTON_NEUTRAL.
	 */
	public void setButton2(CharSequence text,
			final OnClickListener listener)
	{
		Button button = (Button) mView.findViewById(R.id.dialog_no);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onClick(IphoneDialog.this, DialogInterface.BUTTON_NEUTRAL);
				}
				dismiss();

			}
		});
		super.setButton2(text, listener);
	}

	/**
	 * Uses the cancel button of the layout, and the listener receives BUTTON_NEGATIVE.
	 */
	public void setButton3(CharSequence text,
			final OnClickListener listener)
	{
		Button button = (Button) mView.findViewById(R.id.dialog_cancel);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onClick(IphoneDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();

			}
		});
		super.setButton3(text, listener);
	}

	/**
	 * Only the setters overridden here reach the dialog, and inherited builder methods change only
	 * superclass state that create ignores.
	 */
	public static class Builder extends AlertDialog.Builder
	{

		private Context mContext;

		private IphoneDialog md;

		public Builder(Context context)
		{
			super(context);

			// The dialog exists from construction, so every setter call changes it directly.
			md = new IphoneDialog(context);
			mContext = context;

		}

		public Builder setMessage(int message)
		{

			md.setMessage(mContext.getResources().getString(message));
			return this;
		}

		public Builder setMessage(CharSequence message)
		{
			md.setMessage(message);
			return this;
		}

		public Builder setTitle(int title)
		{
			md.setTitle(mContext.getResources().getString(title));
			return this;
		}

		public Builder setTitle(CharSequence title)
		{
			md.setTitle(title);
			return this;
		}

		public Builder setPositiveButton(int text,
				final OnClickListener listener)
		{
			md.setButton(mContext.getResources().getString(text), listener);
			return this;
		}

		public Builder setPositiveButton(CharSequence text,
				final OnClickListener listener)
		{
			md.setButton(text, listener);
			return this;
		}

		public Builder setNeutralButton(int text,
				final OnClickListener listener)
		{
			md.setButton2(mContext.getResources().getString(text), listener);
			return this;
		}

		public Builder setNeutralButton(CharSequence text,
				final OnClickListener listener)
		{
			md.setButton2(text, listener);
			return this;
		}

		public Builder setNegativeButton(int text,
				final OnClickListener listener)
		{
			md.setButton3(mContext.getResources().getString(text), listener);
			return this;
		}

		public Builder setNegativeButton(CharSequence text,
				final OnClickListener listener)
		{
			md.setButton3(text, listener);
			return this;
		}

		/**
		 * Returns the same dialog on every call rather than building a new one.
		 */
		public IphoneDialog create()
		{
			return md;
		}

	}

}
