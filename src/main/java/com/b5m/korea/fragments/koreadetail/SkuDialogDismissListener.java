/*
 * Runs when the SKU selection dialog is dismissed and copies the dialog's selected SKU text into
 * the info fragment. This keeps the page showing the current choice; createSkuDialog attaches it.
 */
package com.b5m.korea.fragments.koreadetail;

import com.b5m.core.fragments.BaseDialogFragment;

class SkuDialogDismissListener
  implements BaseDialogFragment.DismissListener
{
  final KoreaDetailFragment fragment;
  
  SkuDialogDismissListener(KoreaDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void dismiss()
  {
    DetailInfoFragment infoFragment = this.fragment.infoFragment;
    String skuText = this.fragment.skuDialog.getSelectedSkuText();
    infoFragment.setSkuText(skuText);
  }
}
