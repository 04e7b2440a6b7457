package net.dravator.topics.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The plate picker of the larger program (route "/topics/CommunityChangePlateActivity"). Its content
 * is not in this source; InteractionTopicFragment names the class to start it for a plate, which it
 * would hand back as "search_key". It is not in the manifest, so nothing here shows it.
 */
class CommunityChangePlateActivity : AppCompatActivity()
