/*
 * A standalone builder that works like IphoneDialog.Builder. It creates one IphoneDialog in its
 * constructor and forwards title, message and button calls to it. The int overloads first resolve
 * a string resource through the context. Positive maps to setButton, neutral to setButton2 and
 * negative to setButton3.
 */
package com.sollavan.mcd.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class IphoneDialogBuilder extends AlertDialog.Builder
{

	private Context mContext;

	private IphoneDialog md;

	public IphoneDialogBuilder(Context context)
	{
		super(context);

		md = new IphoneDialog(context);
		mContext = context;

	}

	/**
	 * An unknown resource id makes getString throw Resources.NotFoundException.
	 */
	public IphoneDialogBuilder setMessage(int message)
	{

		md.setMessage(mContext.getResources().getString(message));
		return this;
	}

	public IphoneDialogBuilder setMessage(CharSequence message)
	{
		md.setMessage(message);
		return this;
	}

	public IphoneDialogBuilder setTitle(int title)
	{
		md.setTitle(mContext.getResources().getString(title));
		return this;
	}

	public IphoneDialogBuilder setTitle(CharSequence title)
	{
		md.setTitle(title);
		return this;
	}

	public IphoneDialogBuilder setPositiveButton(int text, final DialogInterface.OnClickListener listener)
	{
		md.setButton(mContext.getResources().getString(text), listener);
		return this;
	}

	public IphoneDialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener)
	{
		md.setButton(text, listener);
		return this;
	}

	public IphoneDialogBuilder setNeutralButton(int text, final DialogInterface.OnClickListener listener)
	{
		md.setButton2(mContext.getResources().getString(text), listener);
		return this;
	}

	public IphoneDialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener)
	{
		md.setButton2(text, listener);
		return this;
	}

	public IphoneDialogBuilder setNegativeButton(int text, final DialogInterface.OnClickListener listener)
	{
		md.setButton3(mContext.getResources().getString(text), listener);
		return this;
	}

	public IphoneDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener)
	{
		md.setButton3(text, listener);
		return this;
	}

	/**
	 * The superclass builder's state is not used; each call returns the one dialog made in the
	 * constructor.
	 */
	public IphoneDialog create()
	{
		return md;
	}

}
