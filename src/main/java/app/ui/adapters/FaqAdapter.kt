/*
 * Shows a frequently asked questions list as a RecyclerView, built from a flat list of FAQView
 * rows in which Header rows title the Item rows that follow them. Each Item shows an HTML question
 * and an HTML answer that expands or collapses when tapped. The expanded flag lives on the Item
 * itself, so a recycled row restores its state on every bind. The StickyHeaderInterface methods
 * let a sticky header widget find the header above any row and fill it in with that header's
 * title.
 */
package app.ui.adapters

import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.tab.components.TextView
import app.theme.ThemeManager
import app.utils.CollapseAnimation
import app.utils.ExpandAnimation
import app.widget.stickyheader.StickyHeaderInterface

class FaqAdapter(private var faqs: List<FAQView>):RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderInterface {

    companion object {
        private const val ITEM_TYPE_HEADER: Int = 0
        private const val ITEM_TYPE_ITEM: Int = 1
    }

    /**
     * Read once when the adapter is built. The configured number gets a "+1 " prefix; null when
     * no number is configured.
     */
    private val phoneNumberText: String? = ThemeManager.getConfiguration(FISpecificConfiguration::class.java).phone?.phoneNumber?.let { "+1 $it" }

    /**
     * The holder type comes from getItemViewType for the same position, so each cast below matches
     * the row that holder was created for.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val item = faqs[position] as FAQView.Header
                holder.title.text = item.title
            }
            is ItemViewHolder -> {
                val item = faqs[position] as FAQView.Item
                holder.question.text = Html.fromHtml(item.question, FROM_HTML_MODE_LEGACY)
                holder.answer.text = Html.fromHtml(item.answer, FROM_HTML_MODE_LEGACY)
                holder.answerLayout.visibility = if (item.expanded) VISIBLE else GONE
                holder.arrow.rotation = if (item.expanded) 180f else 0f
                // Only one placeholder is replaced per answer: an answer containing EXPIRY_TIME
                // keeps any FI_PHONE_NUMBER as it is. The replacement runs on the plain string, so
                // the text set afterwards has no HTML spans. With no configured phone number, the
                // whole answer becomes the fallback string.
                if (holder.answer.text.contains("EXPIRY_TIME"))
                    holder.answer.text = holder.answer.text.toString().replace("EXPIRY_TIME", holder.answer.context.getString(R.string.mobile_cash_faq_max_time_visa))
                else if (holder.answer.text.contains("FI_PHONE_NUMBER"))
                    holder.answer.text = if (phoneNumberText != null) holder.answer.text.toString().replace("FI_PHONE_NUMBER", phoneNumberText) else holder.answer.context.getString(R.string.mobile_cash_faq_null_phone)

                // The listener is set again on every bind, so it always acts on the item bound
                // most recently to this holder.
                holder.itemView.setOnClickListener {
                    if (item.expanded) {
                        item.expanded = false
                        val animation: Animation = CollapseAnimation(holder.answerLayout, holder.answerLayout.measuredHeight)
                        // Duration is the height in dp, at one millisecond per dp. For example,
                        // 300 px at density 2 gives 150 ms.
                        animation.duration = (holder.answerLayout.measuredHeight / holder.answerLayout.context.resources.displayMetrics.density).toLong()
                        holder.answerLayout.startAnimation(animation)
                        rotateArrow(holder.arrow, item.expanded)
                    } else {
                        item.expanded = true
                        // The answer is measured at the parent's exact width with unbounded height
                        // to get its full wrapped height while it is still hidden.
                        val matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec((holder.answerLayout.parent as View).width, View.MeasureSpec.EXACTLY)
                        val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        holder.answerLayout.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
                        val targetHeight = holder.answerLayout.measuredHeight

                        // The layout shrinks to one pixel before it is shown, so it does not flash
                        // at full height before ExpandAnimation grows it to targetHeight.
                        holder.answerLayout.layoutParams.height = 1
                        holder.answerLayout.visibility = VISIBLE
                        val animation: Animation = ExpandAnimation(holder.answerLayout, targetHeight)
                        animation.duration = (targetHeight / holder.answerLayout.context.resources.displayMetrics.density).toInt().toLong()
                        holder.answerLayout.startAnimation(animation)
                        rotateArrow(holder.arrow, item.expanded)
                    }
                }
            }
        }
    }

    /**
     * Rotates to an absolute angle rather than by a relative amount, so the end state matches the
     * static rotation set in onBindViewHolder.
     */
    fun rotateArrow(view: View, expanded: Boolean) {
        if (expanded)
            view.animate().rotation(180f).start()
        else
            view.animate().rotation(0f).start()
    }

    override fun getItemCount(): Int = faqs.size

    /**
     * The when has no else branch, so Header and Item are the only FAQView kinds this adapter
     * handles.
     */
    override fun getItemViewType(position: Int): Int = when (faqs[position]) {
        is FAQView.Header -> ITEM_TYPE_HEADER
        is FAQView.Item -> ITEM_TYPE_ITEM
    }

    /**
     * Any view type other than ITEM_TYPE_HEADER gets the item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == ITEM_TYPE_HEADER)
                HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_mobile_cash_faq_header, parent, false))
            else ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_mobile_cash_faq, parent, false))

    override fun isHeader(itemPosition: Int): Boolean {
        return faqs[itemPosition] is FAQView.Header
    }

    /**
     * Uses the same layout as the list header row, so bindHeader can find pelnoViaFAQTxtHeader
     * in it.
     */
    override fun getHeaderLayoutId(position: Int): Int {
        return R.layout.list_item_mobile_cash_faq_header
    }

    override fun bindHeader(header: View, position: Int) {
        header.findViewById<TextView>(R.id.pelnoViaFAQTxtHeader).text = (faqs[position] as FAQView.Header).title
    }

    /**
     * Walks backward to the nearest Header at or above itemPosition. For example, with headers at
     * 0 and 4, item 6 gives 4. If it runs past the start, the result is clamped to 0.
     */
    override fun findHeaderPosition(itemPosition: Int): Int {
        var headerPosition = itemPosition
        while (faqs[headerPosition] !is FAQView.Header) {
            headerPosition--
            if (headerPosition < 0) {
                headerPosition = 0
                break
            }
        }
        return headerPosition
    }

    open class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.pelnoViaFAQTxtHeader)
    }

    /**
     * The answer field uses the platform TextView, while question uses the library TextView.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var question: TextView = itemView.findViewById(R.id.pelnoViaFAQTxtQuestion)
        var answer: android.widget.TextView = itemView.findViewById(R.id.pelnoViaFAQTxtAnswer)
        var arrow: ImageView = itemView.findViewById(R.id.pelnoViaFAQImgArrow)
        var answerLayout: ConstraintLayout = itemView.findViewById(R.id.pelnoViaFAQLayoutAnswer)
    }
}
