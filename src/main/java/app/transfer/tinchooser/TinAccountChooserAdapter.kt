/*
 * Shows TIN accounts as an expandable list for choosing a transfer account. The constructor wraps
 * each TINAccount in a TinAccountGroup whose children are that TIN's accounts, filtered by the
 * adapter's direction. Group rows use TinViewHolder to show the location name and an arrow that
 * rotates on expand and collapse. Child rows use AccountViewHolder to show the account's details.
 * A tap on a group row whose TIN has no accounts goes to tinDelegate, and a tap on a child row
 * goes to an AccountClickListener built from this adapter and the account.
 */
package app.transfer.tinchooser

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkdeposit.AccountSelectionDelegate
import app.core.common.screens.TinTitleListener
import app.widget.expandable.ExpandableAdapter
import app.widget.expandable.models.ExpandableGroup
import app.widget.expandable.holders.ChildViewHolder
import app.widget.expandable.holders.GroupViewHolder
import app.util.AccountLabelFormatter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import java.util.Objects

/**
 * A null accountGroups list becomes an empty group list, so the adapter shows no rows. Every group
 * is given the same direction as the adapter.
 */
class TinAccountChooserAdapter(
    accountGroups: List<TINAccount>?,
    expandAll: Boolean,
    val direction: Int,
    val tinDelegate: TinSelectionDelegate,
    val accountDelegate: AccountSelectionDelegate
) : ExpandableAdapter(
    accountGroups?.map { TinAccountGroup(it, direction) } ?: emptyList<TinAccountGroup>(),
    expandAll
) {

    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.transfer_acct_chooser_tin_list_row, parent, false)
        return TinViewHolder(view)
    }

    override fun bindGroupViewHolder(holder: GroupViewHolder, flatPosition: Int, group: ExpandableGroup<*>?) {
        with(holder as TinViewHolder) {
            // A group with a null or empty title is hidden and made unclickable instead of
            // removed, so it keeps its place in the flat position list.
            if (group != null && !TextUtils.isEmpty(group.title)) {
                tin = (group as TinAccountGroup).tin
                itemView.visibility = View.VISIBLE
                itemView.isClickable = true
                // The delegate is set on each bind so that onClick can reach tinDelegate, which
                // the holder cannot see on its own.
                selectionDelegate = tinDelegate
                promptText?.visibility = View.GONE
                nameText?.let {
                    it.visibility = View.VISIBLE
                    it.text = group.title
                    it.contentDescription = group.title
                }
            } else {
                itemView.visibility = View.GONE
                itemView.isClickable = false
            }
        }
    }

    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.transfer_acct_chooser_account_list_row, parent, false)
        return AccountViewHolder(view)
    }

    override fun bindChildViewHolder(holder: ChildViewHolder, flatPosition: Int, group: ExpandableGroup<*>?, childPosition: Int) {
        with(holder as AccountViewHolder) {
            // childPosition indexes the filtered list from getItems, not tin.accounts, so index 0
            // is the first account that matches the direction.
            val account: Account = group?.items?.get(childPosition) as Account
            nameText?.let {
                it.text = account.description
                it.contentDescription = account.description
            }
            acctNumberText?.let {
                it.text = account.displayAccNumber
                it.contentDescription = account.displayAccNumber
            }
            // The label depends on direction, so the same account can be labelled differently when
            // it is listed to transfer from or to transfer to.
            balanceText?.text = AccountLabelFormatter.format(account, direction)
            // A new listener is set on every bind, replacing the one left from the account this
            // recycled row showed before.
            itemView.setOnClickListener(AccountClickListener(this@TinAccountChooserAdapter, account))
        }
    }

    class AccountViewHolder(itemView: View) : ChildViewHolder(itemView) {
        val nameText: TextView? = itemView.findViewById(R.id.acct_row_name_text_view)
        val acctNumberText: TextView? = itemView.findViewById(R.id.acct_row_acctno_text_view)
        val balanceText: TextView? = itemView.findViewById(R.id.acct_row_balance_text_view)
    }

    inner class TinViewHolder(itemView: View) : GroupViewHolder(itemView) {
        var tin: TINAccount? = null
        val nameText: TextView? = itemView.findViewById(R.id.tin_row_name_text_view)
        val promptText: TextView? = itemView.findViewById(R.id.tin_row_select_prompt)
        val arrowView: ImageView? = itemView.findViewById(R.id.tin_row_arrow)

        var selectionDelegate: TinSelectionDelegate? = null

        override fun collapse() {
            // Collapse turns the arrow from 180 to 360 degrees around its centre, undoing expand.
            // fillAfter keeps the final angle after the 300 ms animation ends.
            val animate = RotateAnimation(
                180.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animate.duration = 300
            animate.fillAfter = true
            arrowView?.animation = animate
            promptText?.visibility = View.GONE
        }

        override fun expand() {
            // Expand turns the arrow from 360 to 180 degrees, which flips it, and shows the select
            // prompt until the next collapse.
            val animate = RotateAnimation(
                360.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animate.duration = 300
            animate.fillAfter = true
            arrowView?.animation = animate
            promptText?.visibility = View.VISIBLE
        }

        // A TIN without accounts is handed to the delegate directly
        override fun onClick(v: View) {
            tin?.let {
                // The check uses the unfiltered list, so a TIN whose accounts all fail the
                // direction filter is not passed to the delegate. super.onClick runs in either
                // case.
                if (it.accounts.isNullOrEmpty()) {
                    selectionDelegate?.onTinSelected(tin)
                }
            }
            super.onClick(v)
        }
    }

    class TinAccountGroup(val tin: TINAccount, val direction: Int) : ExpandableGroup<Account> {

        override fun getTitle(): String? = tin.locationName
        /**
         * The count refilters the accounts on every call through getItems.
         */
        override fun getItemCount(): Int = items.size
        override fun getIcon(): Drawable? = null

        /**
         * The list is rebuilt from tin.accounts on each call. For example, with direction 100 and
         * accounts A (transfer-from only) and B (transfer-to only), the result is [A]. Any
         * direction other than the two handled values gives an empty list.
         */
        override fun getItems(): List<Account> {
            val accounts = tin.accounts
            return if (accounts != null) {
                // 100 lists the accounts to transfer from, 101 the accounts to transfer to
                val isValid: (Account) -> Boolean = { account ->
                    when (direction) {
                        100 -> account.isTransferFrom()
                        TinTitleListener.DIRECTION_TO -> account.isTransferTo()
                        else -> false
                    }
                }
                accounts.filter { isValid(it) }
            } else {
                emptyList()
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (javaClass != other?.javaClass)
                return false
            // Two groups are equal only when both the TIN and the direction match, and hashCode
            // hashes the same two fields so it agrees with equals.
            return tin == (other as TinAccountGroup).tin && direction == other.direction
        }

        override fun hashCode(): Int = Objects.hash(tin, direction)

    }
}
