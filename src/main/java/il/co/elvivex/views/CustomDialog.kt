/*
 * Gathers button texts, click listeners, a message and removal flags through setters, then builds
 * its own layout in onCreate and binds those values into it. The inflated view and its children
 * are kept in lateinit fields that exist only after onCreate, so setters must be called before the
 * dialog is first shown to affect what appears. Every button dismisses the dialog before invoking
 * its listener, and the close icon reuses the negative listener, so closing acts like cancelling.
 */
package il.co.elvivex.views

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import il.co.elvivex.R

class CustomDialog(context: Context) : AlertDialog(context)
{
    private val mLayoutInflater: LayoutInflater

    /**
     * Starts from the string resources read in init and is replaced by setNegativeButton.
     */
    private var mNegativeButtonText: String
    private var mNegativeButtonListener: View.OnClickListener? = null
    private var mPositiveButtonText: String
    private var mPositiveButtonListener: View.OnClickListener? = null

    private var mTitle: String? = null
    private var mMessage: String? = null

    /**
     * Both flags are read only while onCreate builds the view, so changing them afterwards has no
     * visible effect.
     */
    private var mShouldRemoveCloseButton = false
    private var mShouldRemoveNegativeButton = false

    private lateinit var mViewDialog: View
    private lateinit var mViewDialogContent: View
    private lateinit var mCloseButton: ImageView
    private lateinit var mNegativeButton: Button
    private lateinit var mPositiveButton: Button
    private lateinit var mFrameLayoutContent: FrameLayout
    private lateinit var mMessageTextView: TextView

    init
    {
        mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mPositiveButtonText = context.getString(R.string.yes)
        mNegativeButtonText = context.getString(R.string.no)
    }

    private fun configureCloseButton()
    {
        mCloseButton = mViewDialog.findViewById(R.id.imgDlgErrClose)
        if(mShouldRemoveCloseButton)
            mCloseButton.visibility = View.GONE
        else
            mCloseButton.setOnClickListener {
                // The close icon has no listener of its own and forwards to the negative one,
                // which may be null, in which case it only dismisses.
                dismiss()
                mNegativeButtonListener?.onClick(it)
            }
    }

    private fun configureNegativeButton()
    {
        mNegativeButton = mViewDialog.findViewById(R.id.btnDlgErrCancel)
        if(mShouldRemoveNegativeButton)
            mNegativeButton.visibility = View.GONE
        else
        {
            // Text and listener are bound only when the button stays visible.
            mNegativeButton.text = mNegativeButtonText
            mNegativeButton.setOnClickListener {
                dismiss()
                mNegativeButtonListener?.onClick(it)
            }
        }
    }

    private fun configurePositiveButton()
    {
        mPositiveButton = mViewDialog.findViewById(R.id.btnDlgErrOk)
        mPositiveButton.text = mPositiveButtonText
        mPositiveButton.setOnClickListener {
            // Dismissing first means the callback runs after the dialog is already closing; it
            // receives the clicked button as its view.
            dismiss()
            mPositiveButtonListener?.onClick(it)
        }
    }

    private fun createDialogView()
    {
        mViewDialog = mLayoutInflater.inflate(R.layout.dlg_error, null)
        mFrameLayoutContent = mViewDialog.findViewById(R.id.lofrmDlgErrContent)
        // the content area always holds the "no connection" message layout
        mViewDialogContent = mLayoutInflater.inflate(R.layout.lo_err_message_no_connection, null)
        mMessageTextView = mViewDialogContent.findViewById(R.id.tvMessageText)
        // A null mMessage, when setMessage was never called, leaves the text view empty.
        mMessageTextView.text = mMessage
        mFrameLayoutContent.addView(mViewDialogContent)
    }

    //region - public methods

    fun setNegativeButton(onClickListener: View.OnClickListener?, no: String = this.context.getString(R.string.no))
    {
        mNegativeButtonText = no
        mNegativeButtonListener = onClickListener
    }

    fun setPositiveButton(onClickListener: View.OnClickListener?, yes: String = this.context.getString(R.string.yes))
    {
        mPositiveButtonText = yes
        mPositiveButtonListener = onClickListener
    }

    //region -- setters

    fun removeCloseButton()
    {
        mShouldRemoveCloseButton = true
    }

    fun removeNegativeButton()
    {
        mShouldRemoveNegativeButton = true
    }

    fun setMessage(message: String)
    {
        mMessage = message
    }

    fun setTitle(title: String)
    {
        mTitle = title
    }

    //endregion
    //endregion

    //region - overridden methods

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Window features must be requested before content is set, hence before super.onCreate and
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Must run before the configure calls, which look up their buttons inside mViewDialog.
        createDialogView()
        this.setContentView(mViewDialog)
        configurePositiveButton()
        configureCloseButton()
        configureNegativeButton()
    }

    //endregion
}
