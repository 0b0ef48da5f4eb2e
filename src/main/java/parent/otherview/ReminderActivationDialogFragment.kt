/*
 * Shows a reminder dialog whose single button opens the reading-time screen and then closes the
 * dialog. onCreateView inflates the layout, and onViewCreated then rescales the inflated views
 * through FitControl, makes the window transparent, pins it to the top, sizes it to the PhoneInfo
 * screen dimensions, and wires the button. reSize and addClickEvent both read this.view, so they
 * must only run after onCreateView has returned a view.
 */
package parent.otherview

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.jalrefen.R

import control.AppControl

import interfaces.SimpleNoDoubleClickListener

import other.fitscreen.FitControl
import other.fitscreen.PhoneInfo

class ReminderActivationDialogFragment : DialogFragment()
{
    companion object
    {
        fun newInstance(): ReminderActivationDialogFragment
        {
            return ReminderActivationDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.parent_view_reminderactivation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        reSize()

        // dialog is null when the fragment is added without being shown as a dialog, so these
        // assertions would throw in that case.
        val wManager: Window = dialog!!.window!!

        wManager.setBackgroundDrawableResource(R.color.transparent)

        val wmLayoutParams = wManager.attributes // get dialog window attributes

        wmLayoutParams.gravity = Gravity.TOP

        wmLayoutParams.width = PhoneInfo.screenWidth
        wmLayoutParams.height = PhoneInfo.screenHeight

        // Editing the attributes object alone does not change the window; assigning it back here
        // applies gravity and size.
        wManager.attributes = wmLayoutParams

        addClickEvent()
    }

    fun addClickEvent()
    {
        this.view!!.findViewById<Button>(R.id.button57).setOnClickListener(object : SimpleNoDoubleClickListener()
        {
            override fun onNoDoubleClick(v: View?)
            {
                // The context comes from the clicked view, so a null view passes a null context to
                // AppControl.
                val context: Context? = v?.context

                AppControl.startActivity_ReadTime(context)

                // Dismissal happens after the activity launch, so the dialog is closed behind the
                // new screen.
                this@ReminderActivationDialogFragment.dismiss()
            }
        })
    }

    fun reSize()
    {
        // Each block reads a view's layout params, overrides size or margins with
        // FitControl.getSize values, and writes them back; a null params object skips the edits
        // but is still handed to the setter.
        val lItem57: LinearLayout.LayoutParams? = FitControl.getLinearLayoutLayoutParams(this.view!!.findViewById<RelativeLayout>(R.id.frame57))
        lItem57?.width  = FitControl.getSize(630)
        lItem57?.height = FitControl.getSize(520)
        FitControl.setLinearLayoutLayoutParams(this.view!!.findViewById<RelativeLayout>(R.id.frame57), lItem57)

        val param57: RelativeLayout.LayoutParams? = FitControl.getRelativeLayoutLayoutParams(this.view!!.findViewById<TextView>(R.id.title57))
        // setMargins takes left, top, right, bottom, so the title gets only a top margin.
        param57?.setMargins(0, FitControl.getSize(100), 0, 0 )
        FitControl.setRelativeLayoutLayoutParams(this.view!!.findViewById<TextView>(R.id.title57), param57)
        FitControl.setFontSize(this.view!!.findViewById<TextView>(R.id.title57), 40)

        val param57_2: RelativeLayout.LayoutParams? = FitControl.getRelativeLayoutLayoutParams(this.view!!.findViewById<TextView>(R.id.txt57))
        param57_2?.setMargins(0, FitControl.getSize(52), 0, 0 )
        FitControl.setRelativeLayoutLayoutParams(this.view!!.findViewById<TextView>(R.id.txt57), param57_2)
        FitControl.setFontSize(this.view!!.findViewById<TextView>(R.id.txt57), 32)

        val param57_3: RelativeLayout.LayoutParams? = FitControl.getRelativeLayoutLayoutParams(this.view!!.findViewById<Button>(R.id.button57))
        param57_3?.width  = FitControl.getSize(480)
        param57_3?.height = FitControl.getSize(72)
        // The button gets only a bottom margin.
        param57_3?.setMargins(0, 0, 0, FitControl.getSize(100) )
        FitControl.setRelativeLayoutLayoutParams(this.view!!.findViewById<Button>(R.id.button57), param57_3)
        FitControl.setFontSize(this.view!!.findViewById<Button>(R.id.button57), 32)

        val lItem57_s: LinearLayout.LayoutParams? = FitControl.getLinearLayoutLayoutParams(this.view!!.findViewById<Space>(R.id.sp57))
        lItem57_s?.height = FitControl.getSize(200)
        FitControl.setLinearLayoutLayoutParams(this.view!!.findViewById<Space>(R.id.sp57), lItem57_s)
    }
}
