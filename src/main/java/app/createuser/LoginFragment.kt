/*
 * Runs a login form and its language picker. The trimmed email and password are copied into fields
 * on every text change, and those copies decide whether submit is enabled and are what submit
 * sends to the auth repository. Three buttons also pick a language, each identified by its String
 * tag. Picking one moves the progress bar onto that button and asks LanguageCenter to switch;
 * onStatusChanged then hides the bar, refreshes the buttons and offers a retry on failure.
 * onViewCreated must run first, because it sets the lateinit fields that the handlers read.
 */
package app.createuser

import analytics.Screen
import app.binding.FormScrollBinding
import app.dialog.showAlertDialog
import app.extensions.ConfigText
import app.extensions.StringResources
import app.extensions.isValidEmail
import app.extensions.throttledClicks
import app.extensions.updateConstraints
import app.profile.ResetPasswordFragment
import auth.AuthRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.dalbedor.clubtimmisa.R
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import config.AppConfig
import hosting.transition
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import com.selrarel.languagecenter.LanguageCenter
import com.selrarel.languagecenter.listener.ToolbarListener

class LoginFragment : BindingFragment<FormScrollBinding>(), ToolbarListener {
    /**
     * Constant true, so isContentReady always reports the content as ready.
     */
    private val backAllowed= true
    override fun getScreenTracker() = Screen.Login

    @Inject lateinit var loginProvider: AuthRepository
    @Inject lateinit var config: AppConfig

    /**
     * Trimmed copies of the inputs, kept current by the textChanges subscriptions. The password is
     * trimmed too, so surrounding spaces never reach logIn.
     */
    private var email= ""
    private var password= ""

    override fun createBinding(inflater: LayoutInflater) = FormScrollBinding.inflate(inflater)

    override fun isContentReady() = backAllowed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each of these buttons needs a String tag, because selectLanguage casts view.tag to
        // String.
        languageButtons= listOf(binding.helpButton, binding.backButton, binding.closeButton)
        languageButtons.forEach { button ->
            button.clicks()
                .subscribe { selectLanguage(button) }
                .addTo(disposables)
        }

        binding.progressBar.indeterminateDrawable.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(view.context, R.color.material_cyellow500),
                BlendModeCompat.SRC_IN))
        // Hidden until selectLanguage starts a switch.
        binding.progressBar.visibility= View.GONE

        binding.emailInput.textChanges()
            .subscribe {
                email= it.trim().toString()
                updateLoginButtonState()
            }
            .addTo(disposables)

        binding.passwordInput.textChanges()
            .subscribe {
                password= it.trim().toString()
                updateLoginButtonState()
            }
            .addTo(disposables)

        binding.leftButton.throttledClicks()
            .subscribe {
                transition {
                    add(CreateUserFragment::class.java) {
                        it.useSlideHorizontal()
                    }
                }
            }
            .addTo(disposables)

        binding.rightButton.throttledClicks()
            .subscribe { showForgotPassword() }
            .addTo(disposables)

        binding.submitButton.throttledClicks()
            .subscribe { performLogin() }
            .addTo(disposables)

        // Skipped when there is no context. Otherwise it shows the config summary, environment and
        // tenant, each on its own line.
        context?.apply {
            binding.titleText.text= ConfigText.summary(this, config)+"\n"+
                    ConfigText.environment(config)+"\n"+
                    ConfigText.tenant(config)+"\n"

        }

        // A button counts as selected only if its tag equals this default.
        selectedLanguage= StringResources.defaultLanguage()
        updateLanguageButtons()
    }

    private lateinit var selectedLanguage: String
    private lateinit var languageButtons: List<View>

    private fun updateLanguageButtons() {
        languageButtons.forEach {
            // A button whose tag differs from selectedLanguage, including one with no tag, is
            // deactivated.
            it.isActivated= selectedLanguage==it.tag
        }
    }

    override fun onStatusChanged(languageCenter: LanguageCenter, language: String, status: LanguageCenter.Status) {
        // On FAILED, a dialog offers a reload of the same LanguageCenter.
        if (status== LanguageCenter.Status.FAILED) {
            context?.apply {
                showAlertDialog(this) {
                    setMessage(StringResources.errorMessage())
                    setPositiveButton(
                        StringResources.localized(R.string.global_retry, R.string.global_cancel)
                    ) { languageCenter.reload() }
                }
            }
        }
        // Runs for every status, so the progress bar is hidden whether the load succeeded or not.
        updateLanguageButtons()
        updateConstraints(binding.contentLayout) {
            setVisibility(binding.progressBar.id, View.GONE)
        }
    }

    private fun selectLanguage(view: View) {
        val lang= view.tag as String
        // Tapping the current language neither reloads nor shows the progress bar.
        if (lang==selectedLanguage) return
        selectedLanguage= lang
        // Show the progress indicator at the tapped language button while the language loads
        updateConstraints(binding.contentLayout) {
            binding.progressBar.id.apply {
                centerVertically(this, view.id)
                centerHorizontallyRtl(this, view.id)
                setVisibility(binding.progressBar.id, View.VISIBLE)
            }
        }
        // Passes this fragment as the listener, so the result arrives in onStatusChanged.
        LanguageCenter.getInstance().setLanguage(lang, this)
    }

    private fun showForgotPassword() {
        requestHostRefresh()
        transition {
            add(ResetPasswordFragment::class.java) {
                it.useScale(1.1f)
                it.markCommitted()
                it.putSerializable("arg_mode", ResetPasswordFragment.ResetMode.Forgot)
                // Reads the raw input text, not the trimmed field. It is passed on only if it is a
                // valid email; otherwise the reset screen gets no prefill.
                binding.emailInput.text.toString().takeIf{it.isValidEmail}?.apply {
                    it.putString("arg_prefilled_email", this)
                }
            }
        }
    }

    private fun performLogin() {
        requestHostRefresh()
        // Sends the stored trimmed values, not whatever the inputs hold at this moment.
        loginProvider.logIn(email, password)
            .subscribe()
            .addTo(disposables)
    }

    private fun updateLoginButtonState() {
        // For example, a valid email with a password of only spaces trims to an empty string, so
        // the button stays disabled.
        binding.submitButton.isEnabled= email.run { isValidEmail } && password.isNotEmpty()
    }

}
