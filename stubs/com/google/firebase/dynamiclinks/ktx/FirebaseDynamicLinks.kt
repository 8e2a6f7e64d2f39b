// Stand-in for firebase-dynamic-links-ktx, which no registry here serves: its one extension, handing
// on to the real FirebaseDynamicLinks of firebase-dynamic-links.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
