package com.au.solvevex.fragments.dams;

import com.au.solvevex.fragments.settings.AboutUs;

/**
 * Only named by Settings: shows its title.
 */
public class DamAlertsNotices extends AboutUs {
}
