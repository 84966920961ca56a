/*
 * Carries the message, tap-area label and event in the fragment's arguments, which newInstance
 * fills and the dialog reads back, so they survive recreation of the fragment. The positive button
 * and a cancel both end in postEvent, which posts that same event.
 */
package lib.mobile.core.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import mobile.shared.core.utils.AppUtils

/**
 * Shows a message with one confirming button, labelled with the tap area. Confirming or
 * cancelling closes it and posts the event it was given on the app's event bus.
 */
class ConfirmationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val tapArea = args.getString(KEY_TAP_AREA)
        // A null or empty tap area labels the button with the platform's OK string instead.
        val buttonLabel = if (TextUtils.isEmpty(tapArea)) getString(android.R.string.ok) else tapArea
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(buttonLabel) { _, _ -> postEvent() }
            .create()
    }

    /**
     * Cancelling by back press or outside touch posts the same event as confirming, so receivers
     * cannot tell the two apart.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        postEvent()
    }

    private fun postEvent() {
        val event = requireArguments().getSerializable(KEY_EVENT)
        // Skips posting when the arguments hold no event.
        if (event != null) {
            AppUtils.getEventBus().post(event)
        }
    }

    companion object {

        private const val KEY_MESSAGE = "message"
        private const val KEY_TAP_AREA = "tapArea"
        private const val KEY_EVENT = "event"

        fun newInstance(message: String?, tapArea: String?, event: DialogConfirmationEvent): ConfirmationDialog {
            val dialog = ConfirmationDialog()
            val args = Bundle()
            args.putString(KEY_MESSAGE, message)
            args.putString(KEY_TAP_AREA, tapArea)
            args.putSerializable(KEY_EVENT, event)
            dialog.arguments = args
            return dialog
        }
    }
}
