package com.au.solvevex.fragments.groups;

import com.au.solvevex.fragments.settings.AboutUs;

/**
 * Only named by Settings: shows its title.
 */
public class GroupSubscribes extends AboutUs {
}
