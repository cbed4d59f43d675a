/*
 * Checks role reports and exit. A parsed role is uploaded to the channel and answered, the U8
 * dataType follows strOper, and a missing field answers ErrorParm without an upload. Exit reports
 * the role, answers the game, calls the channel's exit, finishes the activity and exits the
 * process, in that order. The exit operations eRoleExitEmpty and eRoleExit change what exit does.
 */
package com.solvarex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class RoleTest extends GameHarness {
    /**
     * The line the channel logs when given role(); the numbers come from role().
     */
    private static final String UPLOADED = "uploadPlayerInfo level=12 id=9001 name=Hero server=5 S5 balance=300";

    @Test
    public void roleReportReachesChannel() throws Exception {
        launch();
        sdk.reportRoleInfo(role("eRoleCreate"), 4);
        // Index 0 is initSdk from launch, so the upload is the second channel line.
        assertEquals(List.of(UPLOADED), logs("GPSDK").subList(1, 2));
        assertEquals(0, lastAnswer().getInt("result"));
        assertEquals(4, lastAnswer().getInt("pfnNotify"));
    }

    @Test
    public void roleReportDataTypeFollowsOperation() {
        launch();
        // Expected dataTypes are 2, 3 and 4 for create, enter and level-up; the unknown and
        // missing operations both fall back to 3.
        for (String strOper : new String[] {"eRoleCreate", "eRoleEnter", "eRoleLevelUp", "eRoleOther", null}) {
            sdk.reportRoleInfo(role(strOper), 4);
        }
        assertEquals(List.of("submitExtraData dataType=2", "submitExtraData dataType=3",
                "submitExtraData dataType=4", "submitExtraData dataType=3", "submitExtraData dataType=3"),
                logs("U8SDK"));
    }

    @Test
    public void roleReportLackingAFieldAnswersErrorParm() throws Exception {
        launch();
        HashMap<String, String> role = role("eRoleEnter");
        // nRoleID is required, so the report answers ErrorParm and the upload never happens.
        role.remove("nRoleID");
        sdk.reportRoleInfo(role, 4);
        assertEquals(TQSDKError.ErrorParm, lastAnswer().getInt("result"));
        assertFalse(logs("GPSDK").contains(UPLOADED));
    }

    @Test
    public void exitReportsRoleAnswersThenExits() {
        launch();
        assertExits(() -> sdk.exit(role(null), 5));
        // Merges the three tags in log order, so ordering across U8, the channel and the game can
        // be checked.
        List<String> order = ShadowLog.getLogs().stream().map(log -> log.tag + " " + log.msg)
                .filter(log -> log.startsWith("GPSDK") || log.startsWith("Unity") || log.startsWith("U8SDK"))
                .collect(Collectors.toList());
        // After initSdk come the exit report (dataType 5), the upload, the game's answer and
        // finally the channel's exit.
        assertEquals(List.of("U8SDK submitExtraData dataType=5", "GPSDK " + UPLOADED), order.subList(1, 3));
        assertTrue(order.get(3).startsWith("Unity TQSDK.CallNotify {\"result\":0,\"pfnNotify\":5"));
        assertEquals("GPSDK exit", order.get(4));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitBranchesOnOperation() throws Exception {
        launch();
        // eRoleExitEmpty exits without any role report, so nothing is logged under U8SDK.
        assertExits(() -> sdk.exit(map("strOper", "eRoleExitEmpty"), 5));
        assertTrue(logs("U8SDK").isEmpty());
        HashMap<String, String> role = role(null);
        role.remove("nServerID");
        // With nServerID missing, the exit answers ErrorParm with its own id and does not exit the
        // process, with or without eRoleExit.
        sdk.exit(role, 6);
        assertEquals(TQSDKError.ErrorParm, lastAnswer().getInt("result"));
        assertEquals(6, lastAnswer().getInt("pfnNotify"));
        role.put("strOper", "eRoleExit");
        sdk.exit(role, 7);
        assertEquals(TQSDKError.ErrorParm, lastAnswer().getInt("result"));
    }
}
