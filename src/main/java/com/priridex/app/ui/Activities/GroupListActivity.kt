/*
 * Lists the stored download groups and keeps the list current. onResume reloads every group. The
 * wizard's result also reloads them and completes the waiting groupResult with whether the wizard
 * returned RESULT_OK. Each row shows its name and first path. Its default button is visible only
 * when the remembered download-group key holds this group's id, and the row wires the delete,
 * default and open actions.
 */
package com.priridex.app.ui.Activities

import adapters.GroupItemHolder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tour.AlertDialogFragment
import app.ui.callbacks.ClickHandler2
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.R
import io.objectbox.Box
import keys.StoredKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import startup.CacheMaintainer
import unnamed.ActionClickListener
import kotlin.jvm.internal.Ref

/**
 * The download groups, one row each. A row opens the group's settings (GroupEditActivity with
 * GROUP_ID); its delete button asks first, then ClickHandler2 0 deletes the group; its default
 * button shows on the group the download dialog remembers, and ActionClickListener 12 forgets it.
 * The add button runs the new-group wizard (c1_2 13), whose saved group joins the list.
 */
class GroupListActivity : AppCompatActivity() {

    /**
     * lazy, so the store is first reached on use rather than at construction; the same box is
     * reused after that.
     */
    val groupsBox: Box<Groups> by lazy { CacheMaintainer.getBoxStore().boxFor(Groups::class.java) }
    val adapter = GroupAdapter()

    /** Opens the wizard; [groupResult] receives whether it saved a group. */
    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Completed once by the launcher callback and then cleared, so a result with no one waiting
     * only reloads the list.
     */
    var groupResult: CompletableDeferred<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_list)
        // Registered in onCreate because result launchers must be registered before the activity
        // starts. The groups are reloaded before the deferred completes, so whoever awaits it
        // finds the new group already in items.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            adapter.items = groupsBox.all
            groupResult?.complete(result.resultCode == RESULT_OK)
            groupResult = null
        }
        val list = findViewById<RecyclerView>(R.id.group_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.btn_add_group).setOnClickListener {
            // Runs in lifecycleScope, so the wizard call is cancelled if the activity is destroyed
            // while it waits.
            lifecycleScope.launch { c1_2(this@GroupListActivity, null, 13).invoke(this) }
        }
    }

    override fun onResume() {
        super.onResume()
        // A group changed on its settings page shows its new values.
        adapter.items = groupsBox.all
        // The whole list is replaced without comparing rows, so every row is bound again.
        adapter.notifyDataSetChanged()
    }

    /** Asks before the group goes; its yes button is ClickHandler2 0. */
    fun confirmDelete(group: Groups) {
        val dialog = AlertDialogFragment()
        // The dialog is wrapped in a Ref so the yes-button handler holds it by reference, together
        // with the group and this activity.
        val dialogRef = Ref.ObjectRef<AlertDialogFragment>().apply { element = dialog }
        AlertDialogFragment.populateArguments(
            dialog,
            title = getString(R.string.group_delete_title_grouplist),
            text = getString(R.string.group_delete_text_grouplist),
            buttonsInitializer = { view: View ->
                val row = view as LinearLayout
                row.addView(Button(this).apply {
                    setText(R.string.group_delete_grouplist)
                    setOnClickListener(ClickHandler2(group, 0, this@GroupListActivity, dialogRef))
                })
                row.addView(Button(this).apply {
                    setText(R.string.group_cancel_grouplist)
                    setOnClickListener { dialog.dismiss() }
                })
            },
        )
        // The confirm step only shows the dialog; nothing is deleted until the yes button runs its
        // handler.
        dialog.show(supportFragmentManager, "delete_group")
    }

    inner class GroupAdapter : RecyclerView.Adapter<GroupItemHolder>() {
        var items: List<Groups> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemHolder =
            GroupItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false))

        override fun onBindViewHolder(holder: GroupItemHolder, position: Int) {
            val group = items[position]
            holder.name.text = group.name
            holder.path.text = group.firstPath
            // The box is looked up on each bind, so the button follows the current remembered id.
            // With nothing remembered, the lookup gives null, which matches no group id.
            val remembered = CacheMaintainer.getBoxStore().boxFor(LongKeyValue::class.java)
            val isRemembered = remembered.get(StoredKey.DefaultSelectedDownloadGroup.key)?.value == group.id
            holder.defaultButton.visibility = if (isRemembered) View.VISIBLE else View.GONE
            // The handler is given the key-value box and this holder, not the group.
            holder.defaultButton.setOnClickListener(ActionClickListener(12, remembered, holder))
            holder.deleteButton.setOnClickListener { confirmDelete(group) }
            holder.itemView.setOnClickListener {
                // The row passes the group's id as GROUP_ID, and GroupEditActivity loads that
                // group for editing. onResume reloads the list when the user comes back.
                startActivity(Intent(this@GroupListActivity, GroupEditActivity::class.java).putExtra("GROUP_ID", group.id))
            }
        }
    }
}
