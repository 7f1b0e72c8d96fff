/*
 * Comparator over User objects that orders them by session id, earliest first. A null session id
 * is read as Long.MAX_VALUE, so users without a session come last.
 */
package app.analytics;

import com.eltenix.analytics.internal.domain.User;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SessionIdComparator<T> implements Comparator<T> {
   @Override
   public final int compare(Object first, Object second) {
      // Any argument that is not a User throws ClassCastException.
      User firstUser = (User) first;
      Long firstSessionId = firstUser.getSessionId();
      Long firstKey = firstSessionId == null ? Long.MAX_VALUE : firstSessionId;

      User secondUser = (User) second;
      Long secondSessionId = secondUser.getSessionId();

      return ComparisonsKt.compareValues(firstKey, secondSessionId != null ? secondSessionId : Long.MAX_VALUE);
   }
}
