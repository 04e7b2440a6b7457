package substation;

import androidx.fragment.app.Fragment;

/**
 * The substation (street channel) detail page of the larger program. Its content is not in this
 * source and no code here creates it (the route table entry "/main/SubstationDetailFragment" names
 * a class of the larger program); NewsActivity only checks for it to tint its bar, which never
 * matches in this build.
 */
public class SubstationDetailFragment extends Fragment {
}
