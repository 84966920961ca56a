/*
 * Shows contacts grouped into recent, popmoney and phone categories for a list with sticky headers
 * and a fast-scroll section index. Every add or addAll call re-sorts the whole list with the
 * shared contact comparator, and a row's header id is its category ordinal. notifyDataSetChanged
 * appends each category title not yet seen to sectionTitles, in the order it is first met. The
 * section methods map between rows and these titles by comparing localized category titles. Rows
 * are inflated fresh on each call; the recent-contact layout also carries a scaled photo, and the
 * arrow in each row passes its contact to contactSelectionListener.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import app.comparators.P2PContactComparator;
import app.fonts.TypefaceHelper;
import app.images.ImageUtils;
import app.listeners.ContactSelectionListener;
import app.theme.ThemeManager;
import mobile.shared.core.utils.AppUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * The Class P2PContactAdapter.
 *
 * <p>A common adapter class for p2p recent contacts, and popmoney and phone contacts of a user.
 */

public class P2PContactAdapter extends ArrayAdapter implements StickyListHeadersAdapter, SectionIndexer {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The larger of the profile icon's intrinsic width and height, in pixels. Recent-contact
     * photos are scaled to this size.
     */
    public float iconSize;
    /**
     * These hold right padding in pixels, converted from 15dp and 5dp. They are applied only in
     * the alternate locale.
     */
    public int regularPadding;
    public int recentPadding;
    public ContactSelectionListener contactSelectionListener;
    /**
     * Titles are only ever appended, in notifyDataSetChanged, so a category that later empties
     * keeps its section.
     */
    public ArrayList<String> sectionTitles = new ArrayList<String>();

    /**
     * This static comparator is shared by every instance and is applied after each add.
     */
    public static Comparator<P2PContactEntry> contactComparator = new P2PContactComparator();


    public final String categoryTitle(P2PContactCategoryEnum category) {
        String title = null;
        // category ordinals: recent, popmoney, phone contacts
        switch (category.ordinal()) {
            case 0:
                title = AppUtils.getString(R.string.p2p_recent_contacts);
                break;
            case 1:
                title = AppUtils.getString(R.string.p2p_popmoney_contacts);
                break;
            case 2:
                title = AppUtils.getString(R.string.p2p_phone_contacts);
                break;
        }
        return title;
    }

    /**
     * Instantiates a new p2p contact adapter.
     *
     * @param context {@link Context} in which this adapter is to be used
     * @param resource resource layout to be initially used with this adapter
     */
    public P2PContactAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Drawable profileIcon = this.context.getResources().getDrawable(R.drawable.p2p_profile_icon_small);
        this.iconSize = Math.max(profileIcon.getIntrinsicHeight(), profileIcon.getIntrinsicWidth());
        Resources resources = this.context.getResources();
        this.regularPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
        this.recentPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
    }

    // Header id: the ordinal of the entry's category
    @Override
    public long getHeaderId(int position) {
        // Rows in the same category share a header id and therefore a header.
        return ((P2PContactEntry) getItem(position)).getCategory().ordinal();
    }

    @Override
    public void add(Object in) {
        P2PContactEntry entry = (P2PContactEntry) in;
        // Null entries are skipped. Each non-null add re-sorts the whole list, so adding n entries
        // one at a time sorts n times.
        if (entry != null) {
            super.add(entry);
            sort(contactComparator);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void addAll(Object[] list) {
        P2PContactEntry[] entries = (P2PContactEntry[]) list;
        // A null or empty array changes nothing and skips the sort. The cast needs a
        // P2PContactEntry[] at runtime; any other array type throws ClassCastException.
        if (entries != null && entries.length > 0) {
            super.addAll(entries);
            sort(contactComparator);
        }
    }

    // Header view for the entry's category
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Get header information
        P2PContactEntry headerInfo = (P2PContactEntry) getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p2pcontact_list_header, null);
        }

        // Get the header label and set it as the text for this header cell
        TextView text = convertView.findViewById(R.id.contact_info_header);
        text.setText(categoryTitle(headerInfo.getCategory()));
        // The background colour is read from ThemeManager on every call, so a recycled header
        // picks up the current theme colour.
        text.setBackgroundColor(ThemeManager.getHeaderColor());
        return convertView;
    }

    public int getPositionForSection(int section) {
        int category = 0;
        int ret = 0;
        // The section is clamped to the range 0 to size-1. With 3 titles, section 7 becomes 2 and
        // -1 becomes 0. The scan returns the first row whose category title matches, ignoring
        // case, or 0 if no row matches.
        if (section >= sectionTitles.size()) {
            category = sectionTitles.size() - 1;
        } else if (section < 0) {
            category = 0;
        } else {
            category = section;
        }
        for (int i = 0; i < getCount(); i++) {
            P2PContactEntry targetEntry = (P2PContactEntry) getItem(i);
            if (sectionTitles.get(category).equalsIgnoreCase(categoryTitle(targetEntry.getCategory()))) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    public int getSectionForPosition(int position) {
        int index = 0;
        // The position is clamped to the range 0 to count-1. The result is the index of that row's
        // category title in sectionTitles, or -1 if notifyDataSetChanged has not recorded that
        // title yet.
        if (position >= getCount()) {
            index = getCount() - 1;
        } else if (position < 0) {
            index = 0;
        } else {
            index = position;
        }
        P2PContactEntry targetEntry = (P2PContactEntry) getItem(index);
        String label = categoryTitle(targetEntry.getCategory());
        return sectionTitles.indexOf(label);
    }

    public Object[] getSections() {
        // Returns a copy of the current titles in first-seen order.
        String[] array = sectionTitles.toArray(new String[sectionTitles.size()]);
        return array;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a null contact, convertView is returned untouched, so it may be null.
        final P2PContactEntry contact = (P2PContactEntry) getItem(position);
        if (null != contact) {
            if (P2PContactCategoryEnum.RECENT_CONTACT == contact.getCategory()) {
                // convertView is ignored here. Because recent and other contacts use different
                // layouts, every row is inflated anew.
                convertView = inflater.inflate(R.layout.p2precent_list_cell, null);
                if (AppUtils.isAlternateLocale()) {
                    // Only the right padding is replaced in the alternate locale; the other three
                    // sides keep their layout values.
                    convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), recentPadding, convertView.getPaddingBottom());
                }
                if (contact.getImageUri() != null) {
                    // The photo is loaded from the contact's URI and scaled to iconSize. If
                    // scaling yields null, the layout's default image stays.
                    Bitmap bitmap = ImageUtils.loadBitmap(context, contact.getImageUri());
                    bitmap = ImageUtils.scaleBitmap(bitmap, iconSize, true);
                    if (bitmap != null) {
                        ImageView imageView = convertView.findViewById(R.id.contact_contactimage);
                        imageView.setImageBitmap(bitmap);
                    }
                }
            } else {
                convertView = inflater.inflate(R.layout.p2pcontact_list_cell, null);
                if (AppUtils.isAlternateLocale()) {
                    convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), regularPadding, convertView.getPaddingBottom());
                }
            }
            Typeface font = TypefaceHelper.getTypeface(context, 13);
            TextView contact_firstname = convertView.findViewById(R.id.contact_firstname);
            TextView contact_lastname = convertView.findViewById(R.id.contact_lastname);
            TextView contact_info = convertView.findViewById(R.id.contact_info);
            contact_firstname.setText(contact.getFirstName());
            contact_firstname.setTypeface(font);
            contact_lastname.setText(contact.getLastName());
            contact_lastname.setTypeface(font);
            contact_info.setText(contact.getContactTokenInfo());
            contact_info.setTypeface(font);
            ImageView arrow = convertView.findViewById(R.id.edit_arrow_btn);
            // A new click listener is created on each bind and captures this row's contact. A
            // click when no selection listener is set does nothing.
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contactSelectionListener != null) {
                        contactSelectionListener.onContactEditingSelected(contact);
                    }
                }
            });

        }
        return convertView;
    }

    public void notifyDataSetChanged() {
        // With ArrayAdapter's default notify-on-change, add, addAll and sort each end up calling
        // this method, so the titles keep up with the content. Observers are notified before new
        // titles are appended.
        super.notifyDataSetChanged();
        for (int i = 0; i < this.getCount(); i++) {
            P2PContactEntry target = (P2PContactEntry) getItem(i);
            String title = categoryTitle(target.getCategory());
            if (!sectionTitles.contains(title)) {
                sectionTitles.add(title);
            }
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void addAll(Collection collection) {
        // A null or empty collection changes nothing and skips the sort.
        if (collection != null && collection.size() > 0) {
            super.addAll(collection);
            sort(contactComparator);
        }
    }
}
