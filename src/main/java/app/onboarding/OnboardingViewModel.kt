package app.onboarding

import app.people.ListFilter

/** The people route that app.poll.ListAdder's kinds 6 and 7 append (`PeopleRoute(OnboardingViewModel)`); only appended. */
object OnboardingViewModel : ListFilter
