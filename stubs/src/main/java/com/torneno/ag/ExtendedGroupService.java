package com.torneno.ag;

import com.torneno.suiteapi.common.exceptions.InvalidGroupException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's group service: groups in memory by UUID, each with an ID and
 * its administrators' names.
 */
public class ExtendedGroupService {
    private static final Logger LOG = LoggerFactory.getLogger(ExtendedGroupService.class);

    private final Map<String, Group> groupsByUuid = new HashMap<>();

    public void createGroup(String uuid, String administrator) {
        groupsByUuid.put(uuid, new Group(groupsByUuid.size() + 1L, new HashSet<>(Set.of(administrator))));
    }

    public Group getGroup(String uuid) throws InvalidGroupException {
        Group group = groupsByUuid.get(uuid);
        if (group == null) {
            throw new InvalidGroupException("No group has the UUID " + uuid);
        }
        return group;
    }

    public void removeAdminUsers(String[] userNames, Long groupId) throws InvalidGroupException, PrivilegeException {
        Group group = groupsByUuid.values().stream()
                .filter(candidate -> candidate.id().equals(groupId))
                .findFirst()
                .orElseThrow(() -> new InvalidGroupException("No group has the ID " + groupId));
        List<String> removed = Arrays.stream(userNames).filter(group.administrators()::remove).toList();
        LOG.info("Removed {} from the administrators of group {}", removed, groupId);
    }

    public record Group(Long id, Set<String> administrators) {
        public Long getId() {
            return id;
        }
    }
}
