// App arms of the R8-merged unnamed.ActionClickListener whose classes the program does not have
// (or keeps out), moved here whole (lines as they were, with the imports only they use) so that ActionClickListener can compile: the opcode-4 constructor and arm 4
// (helpers.ActivityHelper), 14 (DetailedItemViewHolder, kept out for FadingTextView), 12 (the group
// list's adapters.GroupItemHolder and store.PreferenceKey), 11 (the Persian date picker dialog,
// ir.hamsaa.persiandatepicker.a_2, not served), 17 (adapters.IdsHolder), 20 (ui.TourStep, popups.DialogRef).
// Each goes back into ActionClickListener's `when` once its classes exist; README keeps this file out.
package unnamed

import app.ui.adapters.DetailedItemViewHolder
import adapters.GroupItemHolder
import adapters.IdsHolder
import helpers.ActivityHelper
import popups.DialogRef
import ui.TourStep
import ir.hamsaa.persiandatepicker.a_2 as PersianPicker

    /**
     * Shorthand for opcode 4; the helper parameter is not used, only the activity and action are
     * stored.
     */
    constructor(helper: ActivityHelper, activity: FragmentActivity, action: Action0) : this(4, activity, action)


            //open the detailed item in ItemActivity
            14 -> {

                //arguments
                val adapter       = target   as DetailedItemViewHolder
                // A null title still opens ItemActivity, just without the "GenericTitle" extra.
                val title         = argument as GenericTitle?

                //action
                val intent = Intent(
                    adapter.itemView.context,
                    ItemActivity::class.java
                )

                if (title != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.putExtra("GenericTitle", title as Parcelable)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.putExtra("GenericTitle", title as Parcelable)
                    }
                }

                adapter.itemView.context.startActivity(intent)
            }

            //clear the remembered default group and hide the button
            12 -> {

                //arguments
                val box  = target   as Box<LongKeyValue>
                val holder  = argument   as GroupItemHolder

                // Both keys are removed so neither a remembered group nor a remembered action is
                // reused after the default is cleared.
                box.remove(PreferenceKey.DefaultSelectedDownloadGroup.key)
                box.remove(PreferenceKey.RememberActionForDownloadManager.key)
                holder.defaultButton.visibility = View.GONE

            }


            //close the persian date picker dialog
            11 -> {

                //arguments
                val persianDatePickers       = target   as PersianPicker
                // Only the dialog is used; the picker is cast but ignored, though the cast still
                // fails on a wrong type.
                val dilg       = argument    as AlertDialogFragment


                //action
                dilg.dismiss()


            }

            //set up the activity and run the action
            4 -> {

                //arguments
                val activity       = target   as FragmentActivity
                val action       = argument as Action0


                //filling
                ActivityHelper.setup(activity, true, true)

                // Runs after ActivityHelper.setup so the action sees the configured activity.
                action.invoke()

            }






            //pass the ids to the holder listener
            17 -> {
                //arguments
                val adapter       = target   as IdsHolder
                val ids           = argument as ids

                //filling property
                adapter.onIdsClick(ids)


            }




            //continue button in onBoarding step
            20 -> {
                //defining properties
                val step          = target as TourStep
                val dialog        = argument as DialogRef

                // The step callback runs before the dialog closes; content must be a Dialog or the
                // cast throws.
                step.onContinue.invoke()
                (dialog.content as Dialog).dismiss()


            }


