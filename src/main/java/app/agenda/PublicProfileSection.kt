package app.agenda

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.appearance.ProfileRepository
import app.matrix.AccountSession

/** The public profile section of a company's profile, titled with the company's name [companyTitle]. */
@Composable
fun showPublicProfile(session: AccountSession, media: ProfileRepository, companyTitle: String) {
    Text(companyTitle, style = MaterialTheme.typography.titleMedium)
}
