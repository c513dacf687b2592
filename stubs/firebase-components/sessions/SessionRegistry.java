// Stand-in for Firebase components (sessions): sessions by name.
package sessions;

import java.util.HashMap;
import java.util.Map;

public class SessionRegistry {
    public Map<String, Object> sessions = new HashMap<>();
}
