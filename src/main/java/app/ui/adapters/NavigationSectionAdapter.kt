package app.ui.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import app.theme.ThemeManager
import mobile.shared.core.utils.AppUtils
import app.navigation.IconSettings
import app.widget.expandable.ExpandableAdapter
import app.widget.expandable.holders.ChildViewHolder
import app.widget.expandable.holders.GroupViewHolder
import app.widget.expandable.models.ExpandableGroup
import app.widget.expandable.models.ListPosition

class NavigationSectionAdapter : ExpandableAdapter {

    constructor(groups: List<*>, shouldExpand: Boolean) : super(groups, shouldExpand)

    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_section_header, parent, false)
        return SectionHeaderViewHolder(view)
    }

    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.more_section_item_row, parent, false)
        return SectionItemViewHolder(view)
    }

    override fun bindChildViewHolder(holder: ChildViewHolder, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        val childHolder: SectionItemViewHolder = holder as SectionItemViewHolder
        // A null group or a missing item fails this cast, so the group must hold an Item at
        // childIndex.
        val item: Item = group?.items?.get(childIndex) as Item

        //The title of the section item is set as text
        childHolder.itemTitle?.run {
            text = item.fetchLabel()
            contentDescription = item.fetchLabel()
            setTextColor(AppUtils.getColor(R.color.more_page_text_color))
        }

        //The icon of the section item is set as an image
        childHolder.itemIcon?.run {
            // The icon shows only when the item has one and the icon position is ALL or ITEM.
            if (item.fetchIcon() == null ||
                (IconSettings.iconPosition() != NavigationListWidget.IconPosition.ALL &&
                        IconSettings.iconPosition() != NavigationListWidget.IconPosition.ITEM)) {
                visibility = GONE
            } else {
                visibility = VISIBLE
                setImageDrawable(item.fetchIcon())
                contentDescription = item.fetchLabel()
                // A white primary color is replaced by black for the tint. Any other primary color
                // is used as is.
                if (ThemeManager.getPrimaryColor() == AppUtils.getColor(R.color.white)) {
                    setColorFilter(AppUtils.getColor(R.color.black))
                } else {
                    setColorFilter(ThemeManager.getPrimaryColor())
                }
            }
        }

        //The section item can be clicked to navigate to the target view
        childHolder.itemView.setOnClickListener(ItemClickListener(childHolder, item))

        //A badge notification can be displayed over the section item
        childHolder.run {
            badge?.run {
                // Only a positive counter shows the badge. Zero or a negative count hides it.
                if (item.notificationCounter > 0) {
                    val counter = item.notificationCounter.toString()
                    text = counter
                    contentDescription = counter
                    visibility = VISIBLE
                } else {
                    visibility = GONE
                }
            }
        }

        //Hide the item number view
        childHolder.itemNumber?.visibility = GONE
    }

    override fun bindGroupViewHolder(
        holder: GroupViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        val groupHolder: SectionHeaderViewHolder = holder as SectionHeaderViewHolder

        // True for the first group or when the previous group has an empty title. A titled header
        // then gets a divider above it.
        var sameSectionHeader = true
        if (flatPosition > 0) {
            val previousGroup: ListPosition = expandableList.getPosition(flatPosition - 1)
            sameSectionHeader = TextUtils.isEmpty(expandableList.getGroup(previousGroup).title)
        }

        //Defines the group divider layout parameters
        val dividerLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Params are rebuilt on every bind because holders are recycled and the titled branch
        // below changes the margins.
        dividerLayoutParams.height = AppUtils.getDimension(R.dimen.margin_padding_smallest).toInt()
        dividerLayoutParams.setMargins(0, AppUtils.getDimension(R.dimen.margin_padding_large).toInt(), 0, AppUtils.getDimension(R.dimen.margin_padding_large).toInt())
        groupHolder.divider?.run {
            layoutParams = dividerLayoutParams
        }
        // Not clickable by default. Only a group with items and a title makes it clickable again.
        groupHolder.headerLayout?.run {
            //The group item header will not be clickable
            isClickable = false
        }

        //If header title is not empty it will be set as text
        if (group != null && group.itemCount > 0 && !TextUtils.isEmpty(group.title)) {
            //The parent navigation item has sub items so show the header view
            with(groupHolder) {
                headerLayout?.visibility = VISIBLE
                //The group item header is clickable if there are navigation sub items
                headerLayout?.isClickable = true

                //The group item header title will be shown in the set text
                headerTitle?.run {
                    visibility = VISIBLE
                    text = group.title
                    contentDescription = group.title
                    setTextColor(AppUtils.getColor(R.color.more_page_text_color))
                }

                //The icon for the group item header is set as an image
                headerIcon?.run {
                    // Same rule as for child icons, but MENU_GROUP takes the place of ITEM.
                    if (group.icon == null ||
                        (IconSettings.iconPosition() != NavigationListWidget.IconPosition.ALL &&
                                IconSettings.iconPosition() != NavigationListWidget.IconPosition.MENU_GROUP)) {
                        visibility = GONE
                    } else {
                        visibility = VISIBLE
                        setImageDrawable(group.icon)
                        if (ThemeManager.getPrimaryColor() == AppUtils.getColor(R.color.white)) {
                            setColorFilter(AppUtils.getColor(R.color.black))
                        } else {
                            setColorFilter(ThemeManager.getPrimaryColor())
                        }
                    }
                }

                //The arrow for the group item header is shown
                expandIcon?.visibility = VISIBLE

                // The divider already holds this params object. Its margins become large on top
                // and very small below, and it is reassigned so the new margins take effect.
                if (sameSectionHeader) {
                    //If there is a same section header separate these header groups by a divider
                    dividerLayoutParams.setMargins(0, AppUtils.getDimension(R.dimen.margin_padding_large).toInt(), 0, AppUtils.getDimension(R.dimen.margin_padding_very_small).toInt())
                    divider?.run {
                        layoutParams = dividerLayoutParams
                        visibility = VISIBLE
                    }
                } else {
                    divider?.visibility = GONE
                }
            }

        } else if (group != null && group.itemCount > 0 && TextUtils.isEmpty(group.title)) {
            //The group has items but no header title
            if (flatPosition != 0) {
                //However, if it is not the first
                //Separate this group item from the previous group item with a divider
                with(groupHolder) {
                    // An untitled group after the first keeps its header row only to show the
                    // divider, and the row stays non-clickable.
                    headerLayout?.visibility = VISIBLE
                    headerTitle?.visibility = GONE
                    headerIcon?.visibility = GONE
                    expandIcon?.visibility = GONE
                    divider?.visibility = VISIBLE
                    headerLayout?.isClickable = false
                }

            } else {
                //It is the first one so the group item doesn't have a header
                //Nor does it require a divider from the top of the configuration
                with(groupHolder) {
                    // The first untitled group hides the whole header row, divider included.
                    headerLayout?.visibility = GONE
                    headerTitle?.visibility = GONE
                    headerIcon?.visibility = GONE
                    expandIcon?.visibility = GONE
                    divider?.visibility = GONE
                }
            }
        } else {
            //The group has no items so hide the header and divider
            with(groupHolder) {
                // A null or empty group hides the whole header row.
                headerLayout?.visibility = GONE
                headerTitle?.visibility = GONE
                headerIcon?.visibility = GONE
                expandIcon?.visibility = GONE
                divider?.visibility = GONE
            }
        }

    }

    class SectionItemViewHolder(itemView: View) : ChildViewHolder(itemView) {
        /**
         * findViewById returns null when the id is absent from the layout, so every view here is
         * nullable and only used through ?.
         */
        val itemTitle: TextView? = itemView.findViewById(R.id.more_section_item_title)
        val itemIcon: ImageView? = itemView.findViewById(R.id.more_section_icon)
        val itemNumber: TextView? = itemView.findViewById(R.id.more_section_item_number)
        val badge: TextView? = itemView.findViewById(R.id.more_section_badge)
    }

    class SectionHeaderViewHolder(itemView: View) : GroupViewHolder(itemView) {
        val headerTitle: TextView?
        val headerLayout: LinearLayout?
        val divider: View?
        val headerIcon: ImageView?
        val expandIcon: ImageView?

        init {
            headerTitle = itemView.findViewById(R.id.more_section_header)
            headerLayout = itemView.findViewById(R.id.more_section_header_layout)
            divider = itemView.findViewById(R.id.section_divider)
            headerIcon = itemView.findViewById(R.id.more_section_header_icon)
            expandIcon = itemView.findViewById(R.id.section_expand_collapse_image)
        }

        override fun expand() {
            // Rotates about the icon's center. fillAfter keeps the end angle after the 300 ms run,
            // so the arrow stays turned.
            val rotate: RotateAnimation = RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 300
            rotate.fillAfter = true
            expandIcon?.animation = rotate
        }

        override fun collapse() {
            // The reverse of expand, from 360 back to 180 degrees.
            val rotate: RotateAnimation = RotateAnimation(360f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 300
            rotate.fillAfter = true
            expandIcon?.animation = rotate
        }
    }
}
