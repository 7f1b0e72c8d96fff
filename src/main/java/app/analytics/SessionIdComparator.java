/*
 * Comparator over User objects that uses a Boolean key for each user. The key is the user's
 * session id, with null read as Long.MAX_VALUE, tested with < against a second read of
 * getSessionId. The two keys are compared by compareValues, where false orders before true.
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
      long firstId = firstSessionId == null ? Long.MAX_VALUE : firstSessionId;
      Long firstSessionIdAgain = firstUser.getSessionId();
      Boolean firstKey = firstId < (firstSessionIdAgain == null ? Long.MAX_VALUE : firstSessionIdAgain);

      User secondUser = (User) second;
      Long secondSessionId = secondUser.getSessionId();
      long secondId = secondSessionId == null ? Long.MAX_VALUE : secondSessionId;
      Long secondSessionIdAgain = secondUser.getSessionId();

      return ComparisonsKt.compareValues(firstKey, secondId < (secondSessionIdAgain != null ? secondSessionIdAgain : Long.MAX_VALUE));
   }
}
