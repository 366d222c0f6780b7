/*
 * Ties the phonics base adapter to ModuleView for the letter module and adds nothing of its own.
 */
package com.syvarix.project.module.phonics.letter.base;

import com.syvarix.project.module.phonics.base.presenter.PhonicsBaseAdapter;
import com.syvarix.project.module.phonics.base.view.ModuleView;

public class LetterBase extends PhonicsBaseAdapter<ModuleView> {
}
