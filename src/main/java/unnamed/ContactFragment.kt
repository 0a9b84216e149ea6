/*
 * Shows the email and phone contact for the country picked in a spinner, taken from the shared
 * content config. A MediatorLiveData merges two sources into one pair: the fragment's model, which
 * holds the selected country code, and AppConfig.contentState. When either source changes, the
 * pair is rebuilt from the new value plus the latest value of the other source, and a
 * view-lifecycle observer refreshes the contact rows. Tapping a row opens a mail chooser or the
 * dialer; if no app can handle it, the value is copied to the clipboard and a toast is shown.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dralatix.meter.R

class ContactFragment : Fragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView, so that views are not kept
     * after they are destroyed.
     */
    private var _binding: ContactBinding? = null
    /**
     * Holds the selected country code. It stays null until the spinner reports a selection, and
     * the contact lookup then compares against null.
     */
    private val model = MutableLiveData<String?>(null)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ContactBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setTitle(null)
        binding.menuButton.setOnClickListener { closeDrawer(it) }
        // Combines the selected country with the current content config
        val coordinator = MediatorLiveData<Pair<ContentConfig?, String?>>()
        // A country change is paired with whatever content config is current at that moment.
        val selectCountry = Observer<String?> { x -> emitCountry(coordinator, x) }
        coordinator.addSource(model, selectCountry)
        // A config change is paired with the last country stored in model.
        val updateContent = Observer<ContentConfig?> { x -> emitSelection(coordinator, this@ContactFragment, x) }
        coordinator.addSource(AppConfig.contentState, updateContent)
        val updateView = Observer<Pair<ContentConfig?, String?>> { x -> updateContactDetails(this@ContactFragment, x) }
        // This is tied to viewLifecycleOwner, so updates stop at onDestroyView, before binding
        // would throw.
        coordinator.observe(viewLifecycleOwner, updateView)
        // The adapter items are built in the same order as R.array.languages, so a spinner
        // position indexes both lists alike.
        binding.countrySpinner.adapter = CountryAdapter(requireContext(),countryItems)
        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // The position is looked up in the same array countryItems was built from, so the
                // row shown at position n yields the nth code.
                model.value = resources.getStringArray(R.array.languages)[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Maps each code to a flag drawable and a name string, and any unlisted code gets the Poland
     * pair. The list is rebuilt on every access.
     */
    val countryItems: List<Pair<Int,Int>> get() {
        val values = resources.getStringArray(R.array.languages)
        val list = ArrayList<Pair<Int, Int>>( values.size)
        for (i in values) {
            val tuple = when (i){
                "PL" -> Pair(R.drawable.ic_pl, R.string.poland)
                "BE" -> Pair(R.drawable.ic_be, R.string.belgium)
                "TR" -> Pair(R.drawable.ic_tr, R.string.turkey)
                "UA" -> Pair(R.drawable.ic_ua, R.string.ukraine)
                else -> Pair(R.drawable.ic_pl, R.string.poland)
            }
            list += tuple
        }
        return list
    }

    private fun closeDrawer(it: View) {
        RootFragment.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Throws a NullPointerException if read outside the view lifecycle.
     */
    val binding: ContactBinding
        get() = _binding!!

    private fun copyToClipboard(context : Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text serves as both the clip label and the clip content.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
    }

    fun sendEmail(context : Context, address: String) {
        // As the selector, SENDTO with a mailto: URI keeps the chooser to email apps, while the
        // SEND intent carries the recipient and subject extras.
        val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }

        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            putExtra(Intent.EXTRA_SUBJECT, "Acme app installation")


            selector = selectorIntent
        }

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)))
        } catch (e: ActivityNotFoundException) {
            copyToClipboard(context, address)
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        }
    }

    fun dialNumber(context : Context, phoneNumber: String) {
        // ACTION_DIAL only prefills the dialer and does not place the call.
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        try {
            context.startActivity(dialIntent)
        } catch (e: ActivityNotFoundException) {
            copyToClipboard(context, phoneNumber)
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * These helpers take the fragment explicitly and change its views only through its
         * binding.
         */
        fun emitCountry(coordinator: MediatorLiveData<Pair<ContentConfig?, String?>>, country: String?) {
            coordinator.value = Pair(AppConfig.contentState.value, country)
        }

        fun emitSelection(coordinator: MediatorLiveData<Pair<ContentConfig?, String?>>, fragment: ContactFragment, content: ContentConfig?) {
            coordinator.value = Pair(content, fragment.model.value)
        }

        fun updateContactDetails(fragment: ContactFragment, content: Pair<ContentConfig?, String?>) {
            val contentConfig = content.first
            val country = content.second
            // Picks the first contact whose country equals the selection. A null config, a null
            // contacts list or no match all fall through to hiding every row.
            val contact = contentConfig?.contacts?.find {c -> c.country == country }

            if (contact != null) {
                // Email and phone are handled on their own. For example, a contact with an email
                // but a null phone shows the email row and hides the phone row and its divider.
                contact.email?.let { email ->
                    fragment.binding.email.visibility = View.VISIBLE
                    fragment.binding.emailDivider.visibility = View.VISIBLE
                    fragment.binding.email.text = email
                    // The listener is replaced on each update, so a tap uses the value currently
                    // shown.
                    fragment.binding.email.setOnClickListener { onEmailClick(fragment, email, it) }
                } ?: run {
                    fragment.binding.email.visibility = View.GONE
                    fragment.binding.emailDivider.visibility = View.GONE
                }
                contact.phone?.let { phone ->
                    fragment.binding.phone.visibility = View.VISIBLE
                    fragment.binding.phoneDivider.visibility = View.VISIBLE
                    fragment.binding.phone.text = phone
                    fragment.binding.phone.setOnClickListener { onPhoneClick(fragment, phone, it) }
                } ?: run {
                    fragment.binding.phone.visibility = View.GONE
                    fragment.binding.phoneDivider.visibility = View.GONE
                }
            } else {
                fragment.binding.email.visibility = View.GONE
                fragment.binding.emailDivider.visibility = View.GONE
                fragment.binding.phone.visibility = View.GONE
                fragment.binding.phoneDivider.visibility = View.GONE
            }
        }

        private fun onEmailClick(fragment: ContactFragment, value: String, view: View) {
            // The context is taken when the row is clicked, from the fragment that is still
            // attached.
            fragment.sendEmail(fragment.requireContext(), value)
        }

        private fun onPhoneClick(fragment: ContactFragment, value: String, view: View) {
            fragment.dialNumber(fragment.requireContext(), value)
        }
    }

}
