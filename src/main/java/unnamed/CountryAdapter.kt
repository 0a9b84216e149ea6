/*
 * Shows each country pair as a single text row, with the flag drawable at its start edge and the
 * name as text, for both the closed spinner and its drop-down list.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** Spinner rows of (flag drawable, country name string) pairs. */
class CountryAdapter(context: Context, items: List<Pair<Int, Int>>) :
    ArrayAdapter<Pair<Int, Int>>(context, android.R.layout.simple_spinner_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getDropDownView(position, convertView, parent), position)

    private fun bind(view: View, position: Int): View {
        val item = getItem(position)!!
        // The cast relies on the root of simple_spinner_item being a TextView; ArrayAdapter uses
        // that same layout for drop-down rows unless told otherwise.
        val text = view as TextView
        text.text = context.getString(item.second)
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.first, 0, 0, 0)
        return view
    }
}
