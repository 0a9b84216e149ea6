/*
 * Guides the user through turning on accessibility access for this app. It hides its step views,
 * then reads the accessibility state from an activity-scoped PermissionViewModel and animates the
 * steps into view. The enable button opens the system accessibility settings, or general settings
 * as a fallback. On return, onActivityResult refreshes permissions and logs whether accessibility
 * ended up on. While the view exists, each time accessibility reads as enabled, the
 * permissions-granted value sends the view model to the DONE or STATUS screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.dralatix.meter.R
import com.dralatix.meter.analytics.Analytics
import com.dralatix.meter.ui.viewmodel.PermissionViewModel

class AccessibilityFragment : Fragment() {
  /**
   * Holds the binding only between onCreateView and onDestroyView, so the fragment does not keep
   * destroyed views alive.
   */
  private var _binding: AccessibilityFragmentBinding? = null
  /**
   * Throws NullPointerException if read outside that window, for example from a callback that
   * arrives after onDestroyView.
   */
  val binding: AccessibilityFragmentBinding
    get() = _binding!!
  /**
   * Taken from the AppContainer singleton the first time an analytics event is logged.
   */
  private val analytics by lazy { createAnalytics() }
  private lateinit var permissionViewModel: PermissionViewModel

  companion object {
    private const val TAG = "n7.AccessibilityFragment"
    /**
     * Lets onActivityResult recognise the return from the settings screen; any other request code
     * goes to super.
     */
    private const val REQUEST_CODE_ACCESSIBILITY = 44238

    private fun createAnalytics(): Analytics = AppContainer.instance.analytics
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Scoped to the host activity, so every fragment of that activity asking for this class gets
    // the same instance. It is set here, before any view callback can use it.
    permissionViewModel = ViewModelProviders.of(requireActivity()).get(PermissionViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = AccessibilityFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Stays null if the host is not an AppCompatActivity or findViewById finds no view with that
    // id.
    var steps: LinearLayout? = null
    (activity as? AppCompatActivity)?.run {
      // Clears the activity's text title for as long as this screen is shown.
      title = null
      steps = findViewById(R.id.netpmeterToolbarTitle)
    }

    binding.policy.setOnClickListener { openAccessibilityPolicy(it) }

    // Every view that showSteps reveals starts INVISIBLE, so the transition has a change from
    // INVISIBLE to VISIBLE to animate.
    binding.step1.layout.visibility = View.INVISIBLE
    binding.descriptionText.visibility = View.INVISIBLE
    binding.step2.imageChain.visibility = View.INVISIBLE
    binding.all.visibility = View.INVISIBLE
    binding.disableButton.visibility = View.INVISIBLE
    binding.enableButton.visibility = View.INVISIBLE
    binding.enabledInstructions.visibility = View.INVISIBLE
    // Null when the host is not an AppCompatActivity or has no such view; the toolbar fades in instead.
    (steps ?: binding.toolbar).visibility = View.INVISIBLE

    binding.step1.stepText.setText(R.string.text_accessibility_instructions_step1)

    // Posted to the view's queue, so the reveal starts only after the current layout pass has run.
    view.post { observeAccessibilityState(view, steps) }

    binding.enableButton.setOnClickListener { openAccessibilitySettings(it) }
  }

  private fun observeAccessibilityState(view: View, steps: LinearLayout?) {
    // The first state value only starts the reveal. The long-lived observer that reacts to changes
    // is registered inside showSteps.
    permissionViewModel.isAccessibilityEnabled().observeOnce(this.viewLifecycleOwner) { enabled ->
      showSteps(view, steps, enabled)
    }
  }

  /**
   * Step one slides in from the start edge over 200 ms, and the image chain slides in from the end
   * edge over 1400 ms. The remaining views fade in over 2600 ms, so they finish last.
   */
  private fun showSteps(view: View, steps: LinearLayout?, enabled: Boolean?) {
    // Slide the first two steps in, then fade in the rest.
    val transition = TransitionSet()
      .addTransition(Slide(Gravity.START).setDuration(200L).addTarget(binding.step1.layout))
      .addTransition(Slide(Gravity.END).setDuration(1400L).addTarget(binding.step2.imageChain))
      .addTransition(
        Fade().setDuration(2600L).addTarget(binding.descriptionText)
          .addTarget(binding.all).addTarget(binding.disableButton)
          .addTarget(binding.enableButton).addTarget(binding.enabledInstructions)
          .addTarget(steps ?: binding.toolbar)
      )
    // This must run before the visibility changes below. It records the current INVISIBLE state
    // and animates the differences on the next frame; if it ran afterwards, the views would appear
    // at once.
    TransitionManager.beginDelayedTransition(view as ViewGroup, transition)
    binding.step1.layout.visibility = View.VISIBLE
    binding.descriptionText.visibility = View.VISIBLE
    binding.step2.imageChain.visibility = View.VISIBLE
    binding.all.visibility = View.VISIBLE
    binding.disableButton.visibility = View.VISIBLE
    binding.enableButton.visibility = View.VISIBLE
    binding.enabledInstructions.visibility = View.VISIBLE
    (steps ?: binding.toolbar).visibility = View.VISIBLE

    // Stays registered until the view is destroyed, so a later change, such as the one after
    // returning from settings, is still handled.
    permissionViewModel.isAccessibilityEnabled().observe(viewLifecycleOwner) {
      onAccessibilityChanged(it)
    }
  }

  private fun onAccessibilityChanged(enabled: Boolean?) {
    // Only true moves on; false or null leave this screen showing.
    if (enabled == true) {
      // The next permissions value decides the screen: true gives DONE, and false or null gives
      // STATUS.
      permissionViewModel.getPermissionsGranted().observeNext { permissionsGranted ->
        updateScreenStatus(permissionsGranted)
      }
    }
  }

  private fun updateScreenStatus(permissionsGranted: Boolean?) {
    if (permissionsGranted == true) {
      permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.DONE)
    } else {
      permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.STATUS)
    }
  }

  /**
   * Uses the accessibility settings action, and falls back to the general settings action when
   * canBeQueried rejects it. If both are rejected, the user only sees a toast.
   */
  private fun openAccessibilitySettings(view: View) {
    val context = view.context
    var intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
    if (!canBeQueried(context, intent)) {
      intent = Intent(Settings.ACTION_SETTINGS)
    }
    if (!canBeQueried(context, intent)) {
      Toast.makeText(context, R.string.message_could_not_open_settings, Toast.LENGTH_LONG).show()
    } else {
      try {
        val bundle = Bundle()
        // Records which action was launched, for example android.settings.ACCESSIBILITY_SETTINGS
        // or android.settings.SETTINGS for the fallback.
        bundle.putString("action", intent.action)
        analytics.logEvent("display_accessibility_settings", bundle)
        // The analytics event is logged before this call, so a launch that throws
        // SecurityException has still been logged as displayed.
        startActivityForResult(intent, REQUEST_CODE_ACCESSIBILITY)
      } catch (se: SecurityException) {
        AppLog.warn(TAG, "Could not launch accessibility settings intent: $intent", se)
        Toast.makeText(context, R.string.message_could_not_open_settings, Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun logAccessibilityClosed(accessibilityEnabled: Boolean?) {
    // A null state is logged as disabled.
    if (accessibilityEnabled == true) {
      analytics.logEvent("close_accessibility_settings_enabled")
    } else {
      analytics.logEvent("close_accessibility_settings_disabled")
    }
  }

  private fun openAccessibilityPolicy(view: View) {
    permissionViewModel.gotoScreen(PermissionViewModel.PermissionScreen.ACCESSIBILITY_POLICY)
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // resultCode and data are not read for this request. Permissions are refreshed first, then the
    // next accessibility value is logged.
    when (requestCode) {
      REQUEST_CODE_ACCESSIBILITY -> {
        permissionViewModel.refreshPermissions()
        this.permissionViewModel.isAccessibilityEnabled()
          .observeNext { accessibilityEnabled: Boolean ->
            logAccessibilityClosed(
              accessibilityEnabled
            )
          }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }
}
