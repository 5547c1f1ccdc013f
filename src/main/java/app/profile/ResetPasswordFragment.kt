/*
 * Runs a three-page password reset flow: the host fragment pages between an email entry page, a
 * code-and-new-password page and a success page, and it alone calls the view model. Child pages
 * reach the host through parentFragment, check its class, and call requestPasswordReset or
 * submitPasswordReset. The host moves to the next page only when that call succeeds. The email
 * accepted in step one is kept in submittedEmail and written to saved state, because step two
 * sends it along with the code. A ChangePasswordCode in the arguments skips step one: it sets the
 * email, jumps to page 1 and fills the code field.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import analytics.Event
import analytics.Screen
import app.binding.ButtonBarBinding
import app.binding.EditFormBinding
import app.binding.FormScreenBinding
import app.dialog.addOkButton
import app.dialog.showAlertDialog
import app.extensions.clicks
import app.extensions.isValidEmail
import app.extensions.isValidPassword
import app.extensions.string
import app.extensions.textStringChanges
import logging.AppLog
import com.jakewharton.rxbinding3.widget.textChanges
import com.dalbedor.clubtimmisa.R
import com.dalbedor.clubtimmisa.model.user.ChangePasswordCode
import com.dalbedor.clubtimmisa.viewmodel.implementation.ResetPasswordUseCase
import io.reactivex.rxkotlin.addTo

class ResetPasswordFragment : HiltBaseFragmentNoBinding() {
    /**
     * Scoped to this host fragment; the child pages never touch it directly and go through the
     * host's private methods instead.
     */
    private val viewModel: ResetPasswordUseCase by viewModels()

    /**
     * Null until step one succeeds or a ChangePasswordCode arrives; submitPasswordReset refuses to
     * send anything while it is null.
     */
    private var submittedEmail: String? = null

    override fun getPageCount(): Int = 3

    override fun isContentReady(): Boolean = true
    override fun getScreenTracker(): Screen = Screen.ForgotPassword

    /**
     * Indices must agree with getPageCount (3) and with the setPage(1, …) and setPage(2, …) calls
     * below; any other index throws.
     */
    override fun getPageClass(position: Int): Class<*> = when (position) {
        0 -> EmailInputFragment::class.java
        1 -> NewPasswordFragment::class.java
        2 -> ResetSuccessFragment::class.java
        else -> throw IndexOutOfBoundsException()
    }

    /**
     * Uses the same "submitted_email" key that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("submitted_email", submittedEmail)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a fresh start savedInstanceState is null, so this sets the field to null; the
        // argument check below may then fill it from the code.
        submittedEmail = savedInstanceState?.getString("submitted_email")

        // NewPasswordFragment reads this same argument again once its view exists, so the code
        // still gets filled if that page was not created yet at this point.
        arguments?.getSerializable(ARG_RESET_PASSWORD_CODE)?.let { code ->
            showChangePasswordCode(code as ChangePasswordCode)
        }
    }

    /**
     * The email is set before the page changes so a later submit has it. If no NewPasswordFragment
     * is attached yet, find returns null and no code is filled.
     */
    fun showChangePasswordCode(code: ChangePasswordCode) {
        submittedEmail = code.email
        setPage(1, false)
        childFragmentManager.fragments.find { it is NewPasswordFragment }?.let {
            it as NewPasswordFragment
            it.fillCode(code)
        }
    }

    /**
     * doFinally hides the progress indicator after both success and error. On error only the
     * failure event is tracked: the page and submittedEmail stay as they were.
     */
    private fun requestPasswordReset(email: String) {
        viewModel.requestPasswordReset(email)
            .doOnSubscribe {
                progressPresenter?.show()
            }
            .doFinally {
                progressPresenter?.hide()
            }
            .subscribe({
                trackEvent(Event.EventType.ResetPasswordStep1)
                setPage(1, false)
                // Recorded only after the request succeeds, so a failed step one never leaves an
                // email for step two.
                submittedEmail = email
            }) {
                trackEvent(Event.EventType.ResetPasswordStep1Failed, it.localizedMessage)
            }.addTo(disposables)
    }

    private fun submitPasswordReset(code: String, newPassword: String) {
        // A local copy lets the null check smart-cast, which the mutable property itself does not
        // allow.
        val submittedEmail = submittedEmail
        if (submittedEmail != null) {
            viewModel.resetPassword(submittedEmail, code, newPassword)
                .doOnSubscribe {
                    progressPresenter?.show()
                }
                .doFinally {
                    progressPresenter?.hide()
                }
                .subscribe({
                    trackEvent(Event.EventType.ResetPasswordStep2)
                    setPage(2, false)
                }) {
                    trackEvent(Event.EventType.ResetPasswordStep2Failed, it.localizedMessage)
                }.addTo(disposables)
        } else {
            // Only logs: no request is made and the user sees no message.
            AppLog.log("Submitted email not found!")
        }
    }

    /**
     * Page 0. It reads its prefill and mode from the host's arguments, not its own.
     */
    class EmailInputFragment : HiltBindingFragmentB<EditFormBinding>() {
        override fun createBinding(inflater: LayoutInflater): EditFormBinding {
            return EditFormBinding.inflate(inflater)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // 1. Prefill the email field if provided
            parentFragment?.arguments?.let {
                val prefilledEmail = it.getString(ARG_PREFILLED_EMAIL, null)

                if (prefilledEmail != null) {
                    binding.editText.setText(prefilledEmail)
                    binding.editText.setSelection(prefilledEmail.length)
                }

                // 2. Customise the title and subtitle depending on mode (forgot password VS change password)
                val mode = it.getSerializable(ARG_MODE) as? ResetMode
                // With no mode in the arguments, the title and subtitle keep their layout values.
                if (mode != null) {
                    binding.text.text = when (mode) {
                        ResetMode.Forgot -> string(R.string.reset_password_title, R.string.reset_password_title_fallback)
                        ResetMode.Change -> string(R.string.change_password_title, R.string.change_password_title_fallback)
                    }
                    binding.subtext.text = when (mode) {
                        ResetMode.Forgot -> string(
                            R.string.reset_password_step_1_subtitle,
                            R.string.reset_password_step_1_subtitle_fallback,
                        )
                        ResetMode.Change -> string(
                            R.string.change_password_subtitle,
                            R.string.change_password_subtitle_fallback,
                        )
                    }
                }
            }

            binding.editText.textStringChanges().subscribe {
                // Activation only reflects validity while the user types. The click handler checks
                // the email again.
                binding.button.setActivated(it.isValidEmail())
            }.addTo(disposables)

            binding.button.clicks().subscribe {
                // A null text ends the click. Empty text is invalid but shows no dialog, and only
                // non-empty invalid input gets the alert.
                val email = binding.editText.text?.toString() ?: return@subscribe

                // If not a valid email entry
                if (!email.isValidEmail()) {
                    // Show message if not empty
                    if (email.isNotEmpty()) {
                        context?.let { context ->
                            context.showAlertDialog {
                                setMessage(
                                    string(
                                        R.string.reset_password_step_1_invalid_message,
                                        R.string.reset_password_step_1_invalid_message_fallback,
                                    )
                                )
                                setPositiveButton(string(R.string.ok, R.string.ok_fallback)) { }
                            }
                        }
                    }
                } else {
                    // With no parent fragment the click does nothing.
                    parentFragment?.let { parent ->
                        // The parent must be the hosting ResetPasswordFragment
                        if (parent !is ResetPasswordFragment) {
                            throw IllegalArgumentException(
                                "Parent fragment scope call with incorrect class. expected: " +
                                    "${parent::class}, supplied: ${ResetPasswordFragment::class}"
                            )
                        }
                        parent.requestPasswordReset(email)
                        // Called in the same click right after starting the request, whatever its
                        // outcome.
                        parent.requestHostRefresh()
                    }
                }
            }.addTo(disposables)
        }
    }

    /**
     * Page 1. It collects the reset code in firstField and the new password in secondField.
     */
    class NewPasswordFragment : HiltBindingFragmentA<FormScreenBinding>() {
        /**
         * Both are set only by the text streams in onViewCreated, so isValid checks isInitialized
         * before reading them.
         */
        private lateinit var code: String
        private lateinit var newPassword: String

        override fun createBinding(inflater: LayoutInflater): FormScreenBinding {
            return FormScreenBinding.inflate(inflater)
        }

        override fun onAdded() {
            // Passes secondField to bindEditText only when the code field already holds text, such
            // as a code filled in by fillCode.
            if (binding.firstField.text?.isNotEmpty() == true) {
                bindEditText(binding.secondField)
            }
        }

        fun fillCode(code: ChangePasswordCode) {
            binding.firstField.apply {
                setText(code.code)
                // Places the caret after the code, e.g. at 6 for "123456".
                setSelection(code.code.length)
            }
        }

        private fun updateButtonActivated() {
            binding.submitButton.setActivated(isValid(false))
        }

        private fun isValid(showError: Boolean): Boolean {
            // A missing or blank code returns false without a dialog, even when showError is true.
            // For example, code "123456" with nothing typed in the password field is
            // uninitialized, so it returns false, and shows the alert if showError is set.
            return if (!::code.isInitialized || code.isBlank()) {
                false
            } else {
                if (::newPassword.isInitialized && newPassword.isValidPassword()) {
                    true
                } else {
                    if (showError) {
                        context?.showAlertDialog {
                            setMessage(
                                string(
                                    R.string.reset_password_step_2_invalid,
                                    R.string.reset_password_step_2_invalid_fallback,
                                )
                            )
                            addOkButton()
                        }
                    }
                    false
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            binding.firstField.textStringChanges().subscribe {
                code = it
                updateButtonActivated()
            }.addTo(disposables)

            // This stream gives a CharSequence rather than a String, hence the toString.
            binding.secondField.textChanges().subscribe {
                newPassword = it.toString()
                updateButtonActivated()
            }.addTo(disposables)

            binding.submitButton.clicks().subscribe {
                // Passing true means a click with an invalid password shows the alert, while the
                // silent check keeps the button state up to date.
                if (isValid(true)) {
                    parentFragment?.let { parent ->
                        // The parent must be the hosting ResetPasswordFragment
                        if (parent !is ResetPasswordFragment) {
                            throw IllegalArgumentException(
                                "Parent fragment scope call with incorrect class. expected: " +
                                    "${parent::class}, supplied: ${ResetPasswordFragment::class}"
                            )
                        }
                        parent.submitPasswordReset(code, newPassword)
                        parent.requestHostRefresh()
                    }
                }
            }.addTo(disposables)

            // Applies the host's code argument once this page's view exists.
            // showChangePasswordCode then finds this fragment among the host's children and fills
            // firstField.
            parentFragment?.let { parent ->
                // The parent must be the hosting ResetPasswordFragment
                if (parent !is ResetPasswordFragment) {
                    throw IllegalArgumentException(
                        "Parent fragment scope call with incorrect class. expected: " +
                            "${parent::class}, supplied: ${ResetPasswordFragment::class}"
                    )
                }
                parent.arguments?.let { arguments ->
                    arguments.getSerializable(ARG_RESET_PASSWORD_CODE)?.let { code ->
                        parent.showChangePasswordCode(code as ChangePasswordCode)
                    }
                }
            }
        }
    }

    /**
     * Page 2. Its only action closes the flow through dismissOnClose.
     */
    class ResetSuccessFragment : HiltBindingFragmentC<ButtonBarBinding>() {
        override fun createBinding(inflater: LayoutInflater): ButtonBarBinding {
            return ButtonBarBinding.inflate(inflater)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding.button.clicks().subscribe {
                dismissOnClose()
            }.addTo(disposables)
        }
    }

    /**
     * Read only by EmailInputFragment, to choose the step-one title and subtitle.
     */
    enum class ResetMode {
        Forgot,
        Change,
    }

    /**
     * Keys for the host's arguments. The child pages read them through parentFragment.arguments.
     */
    companion object {
        const val ARG_RESET_PASSWORD_CODE = "arg_reset_password_code"
        const val ARG_PREFILLED_EMAIL = "arg_prefilled_email"
        const val ARG_MODE = "arg_mode"
    }
}
