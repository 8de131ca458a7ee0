package com.au.solvevex.fragments.settings.backgroundupdates;

import com.au.solvevex.fragments.settings.AboutUs;

/**
 * Only named by Settings: shows its title.
 */
public class BackgroundUpdates extends AboutUs {
}
