/*
 * Empty fragment type adding no members to BaseFragment.
 */
package otherfunction;

import base.BaseFragment;

public class SelectMax9Fragment extends BaseFragment {
}
