/*
 * Shows a full-width dialog with a title, swipeable pages, a page indicator and one button, all
 * filled from an IntroductionViewModel. onCreate inflates the binding and sets it as content
 * before bindViews runs, since binding the views needs them to exist. The pager adapter builds the
 * pages from the model list, and the same list's size sets the indicator's page count.
 * PageChangeListener shares the binding and moves the indicator to each selected page. The button
 * runs the optional action and then dismisses.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import app.ui.binding.AlertDialogIntroductionBinding
import com.telvivel.welvirix.app.ui2019.base.FullWidthDialog

class IntroductionAlertDialog(context: Context, private val viewModel: IntroductionViewModel) : FullWidthDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = AlertDialogIntroductionBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        bindViews(binding)
    }

    private fun bindViews(binding: AlertDialogIntroductionBinding) {
        binding.introductionTitle.text = viewModel.title.extract(context)
        binding.viewPager.apply {
            adapter = IntroductionPagerAdapter(viewModel.models)
            addOnPageChangeListener(PageChangeListener(binding))
        }
        binding.pageIndicator.apply {
            setFillPages(false)
            setPageCount(viewModel.models.size)
            // Starts the indicator on page 0 to match the ViewPager's default first page, since
            // the pager is never moved to another starting item here.
            activePage.set(0)
        }
        binding.introductionButton.apply {
            text = viewModel.buttonName.extract(context)
            setOnClickListener { onButtonClick() }
        }
    }

    private fun onButtonClick() {
        // buttonAction is nullable, so when no action is given the button only closes the dialog.
        viewModel.buttonAction?.call()
        dismiss()
    }

    // Keeps the page indicator in sync with the currently selected page
    class PageChangeListener(private val binding: AlertDialogIntroductionBinding) : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            binding.pageIndicator.activePage.set(position)
        }
    }
}
