package app.ui.adapters

import android.view.View
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import mobile.shared.core.navigation.ModuleType

/**
 * The listener class for clicking a navigation section item
 */
class ItemClickListener(private val holder: NavigationSectionAdapter.SectionItemViewHolder, private val item: Item) : View.OnClickListener {

    override fun onClick(view: View) {
        //Defer navigation of the section item to the module
        if (ModuleType.instance == null) ModuleType.instance = ModuleType()
        // ModuleType is created on the first click if absent. The holder's context must be an
        // IFSActivityController, or the cast throws.
        ModuleType.instance?.openItem(holder.itemView.context as IFSActivityController, item)
    }

}
