package com.dravator.basic.core.base;

import androidx.viewbinding.ViewBinding;

/**
 * A fragment whose layout is the ViewBinding of its type argument (e.g.
 * {@code extends BaseViewBindingFragment<FragmentMainBsgcBinding>}): {@link BaseFragment}
 * inflates it, keeps it in {@code viewBinding} and shows its root; initWidget and initData run
 * once the views exist.
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends BaseFragment<VB> {
}
