/*
 * Runs a multi-step ID card OCR flow from one static instance that createLauncher creates from a
 * DetectFlowConfig. Every page is started for a result from the __IDCardDetectGhostActivity passed
 * in, and onStepResult uses the result code to go forward, back, repeat a step, restart or hand
 * off to manual input. Two stacks hold the position: pendingSteps comes from buildSteps, and
 * launchNextStep moves its top onto launchedSteps, while a cancel moves it back. Front and back
 * DTOs and a messenger Bundle are passed to each page through intent extras. Step 100 ends the
 * flow, clears the instance and sets the ghost's result.
 */
package com.solmero.android.ocr.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Stack;

/**
 * OCR识别帮助类
 */
public class IDCardDetectHelper extends DetectHelperBase {

    public static final String TAG = "e";

    /**
     * session类型变量,用来存储识别流程
     */
    private static IDCardDetectHelper instance;

    /**
     * 重试的次数
     */
    private int retryCount = 0;

    /**
     * 正在识别栈, 每一次要启动一个新的识别页面,先压入该栈
     */
    private Stack<Integer> launchedSteps = new Stack<>();

    /**
     * 待识别请求栈
     */
    private Stack<Integer> pendingSteps = new Stack<>();

    /**
     * 在各确认页面之间传递的Bundle
     */
    private Bundle messenger;

    /**
     * front识别到的数据
     */
    private IDCardFrontDto frontDto;

    /**
     * back识别到的数据
     */
    private IDCardBackDto backDto;

    /**
     * ocr配置
     */
    private DetectFlowConfig config;

    /**
     * 取得单例
     * @return {@link IDCardDetectHelper}
     */
    static IDCardDetectHelper getInstance() {
        // Throws if createLauncher has not run, or after step 100 or manual input has cleared the
        // instance.
        if (instance == null) {
            throw new RuntimeException("IDCardDetectHelper did not init");
        }
        return instance;
    }

    // 取得OCR Front识别到的数据
    public static IDCardFrontDto getFrontDto(Intent intent) {
        // Never returns null: a null intent or a missing "extra_id_card_front" extra gives an
        // empty DTO.
        if (intent == null) {
            return new IDCardFrontDto();
        }
        IDCardFrontDto frontDto = intent.getParcelableExtra("extra_id_card_front");
        return frontDto == null ? new IDCardFrontDto() : frontDto;
    }

    // 取得OCR Back识别到的数据
    public static IDCardBackDto getBackDto(Intent intent) {
        if (intent == null) {
            return new IDCardBackDto();
        }
        IDCardBackDto backDto = intent.getParcelableExtra("extra_id_card_back");
        return backDto == null ? new IDCardBackDto() : backDto;
    }

    // 取得OCR 识别到的数据
    public static IDCardDto getCardDto(Intent intent) {
        // Missing extras on either side give empty DTOs, so both parts are always non-null.
        IDCardFrontDto frontDto = getFrontDto(intent);
        IDCardBackDto backDto = getBackDto(intent);
        return new IDCardDto(frontDto, backDto);
    }

    // 将front缓存数据存入Intent
    private static Intent putFrontDto(IDCardFrontDto dto, Intent intent) {
        // Copies the fields into a new DTO through putFrontFields instead of storing the passed
        // object.
        return putFrontFields(dto.getName(), dto.getIdNumber(), dto.getAddress(), dto.getBirth(),
                dto.getSex(), dto.getNation(), dto.getFilepath(), intent);
    }

    public static Intent putFrontFields(String name,
                                        String idNumber,
                                        String address,
                                        String birth,
                                        String sex,
                                        String nation,
                                        String filepath,
                                        Intent intent) {
        // The intent must be non-null; the same intent is returned so callers can chain or
        // reassign it.
        final IDCardFrontDto frontDto = new IDCardFrontDto()
                .setName(name)
                .setIdNumber(idNumber)
                .setAddress(address)
                .setBirth(birth)
                .setSex(sex)
                .setNation(nation)
                .setFilepath(filepath);
        intent.putExtra("extra_id_card_front", frontDto);
        return intent;
    }

    // 将back缓存数据存入Intent
    private static Intent putBackDto(IDCardBackDto dto, Intent intent) {
        return putBackFields(dto.getOffice(), dto.getValidDate(), dto.getFilepath(), intent);
    }

    public static Intent putBackFields(String office, String validDate, String filepath, Intent intent) {
        // Same pattern as putFrontFields, stored under "extra_id_card_back".
        final IDCardBackDto backDto =  new IDCardBackDto()
                .setOffice(office)
                .setValidDate(validDate)
                .setFilepath(filepath);
        intent.putExtra("extra_id_card_back", backDto);
        return intent;
    }

    /**
     *
     * @param config {@link DetectFlowConfig} 识别流程配置
     */
    private IDCardDetectHelper(DetectFlowConfig config) {
        // Both DTOs start empty, so isInvalid reports them invalid until a step returns data.
        this.config = config;
        messenger = null;
        pendingSteps = config.buildSteps();
        frontDto = new IDCardFrontDto();
        backDto = new IDCardBackDto();
    }

    /**
     * 自动识别下一步
     */
    protected final void launchNextStep(__IDCardDetectGhostActivity ghost) {
        // pendingSteps must not be empty here; step 100 sits at its bottom and ends the flow when
        // launched. The id is pushed onto launchedSteps before launching, so a later cancel or
        // repeat can find the current step.
        int requestId = pendingSteps.pop();
        launchedSteps.push(requestId);
        launchStep(ghost, requestId);
    }

    /**
     * 回调函数, 根据结果处理业务逻辑，包括自动调起下一步识别任务
     * @param ghost {@link Activity}
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data {@link Intent}
     */
    protected final void onStepResult(__IDCardDetectGhostActivity ghost, int requestCode, int resultCode, Intent data) {
        // Request codes map to steps: 1000 is 0, 1001 is 1, 1010 is 2, 1011 is 3, 1100 is 4. Each
        // stores the data the page returned and moves on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 正面扫描
                case 1000 :
                    frontDto = getFrontDto(data);
                    launchNextStep(ghost);
                    break;

                // 正面确认
                case 1001 :
                    frontDto = getFrontDto(data);
                    // Replaced with whatever bundle the confirm page returned, so a page that
                    // returns none leaves messenger null for later pages.
                    messenger = data.getBundleExtra("extra_id_card_messenger");
                    launchNextStep(ghost);
                    break;

                // 背面扫描
                case 1010 :
                    backDto = getBackDto(data);
                    launchNextStep(ghost);
                    break;

                // 背面确认
                case 1011 :
                    backDto = getBackDto(data);
                    messenger = data.getBundleExtra("extra_id_card_messenger");
                    launchNextStep(ghost);
                    break;

                // 最终确认
                case 1100 :
                    frontDto = getFrontDto(data);
                    backDto = getBackDto(data);
                    messenger = data.getBundleExtra("extra_id_card_messenger");
                    launchNextStep(ghost);
                    break;

                // An unknown request code is ignored and the flow does not advance.
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancel goes back one page: the current step returns to pendingSteps and the previous
            // one is relaunched. A DTO is replaced only when the data intent carries it.
            if (data != null && data.hasExtra("extra_id_card_front")) {
                frontDto = getFrontDto(data);
            }
            if (data != null && data.hasExtra("extra_id_card_back")) {
                backDto = getBackDto(data);
            }
            // Example: launchedSteps is [0, 1] and step 1 is canceled, so 1 goes back to
            // pendingSteps and step 0 is relaunched.
            pendingSteps.push(launchedSteps.pop());

            if (launchedSteps.isEmpty()) {
                // Canceling the first page empties launchedSteps. Step 100 is launched directly
                // without being pushed, so its branch with steps still pending and none launched
                // ends the flow with RESULT_CANCELED.
                launchStep(ghost, 100);
            } else {
                launchStep(ghost, launchedSteps.peek());
            }
        } else if (resultCode == -2) {
            // 重新调起当前步骤
            launchStep(ghost, launchedSteps.peek());
        } else if (resultCode == -999) {
            // 重新扫描
            launchedSteps.clear();
            // Rescan rebuilds the steps from the config and starts from the first one. The DTOs
            // and messenger are not reset, so earlier values stay until a step overwrites them.
            pendingSteps = config.buildSteps();
            launchNextStep(ghost);
        } else if (resultCode == -998) {
            // 手动输入
            instance = null;
            // The instance is cleared first, so a new createLauncher call can start a flow. The
            // caller receives RESULT_CANCELED with "extra_id_card_manual_input" set, plus whatever
            // data the page returned.
            frontDto = getFrontDto(data);
            backDto = getBackDto(data);
            Intent intent = new Intent();
            intent.putExtra("extra_id_card_manual_input", true);
            if (frontDto != null) {
                putFrontDto(frontDto, intent);
            }
            if (backDto != null) {
                putBackDto(backDto, intent);
            }
            ghost.setResult(Activity.RESULT_CANCELED, intent);
            ghost.finish();
        }
    }

    /**
     * 调起一次识别任务
     * @param ghost {@link __IDCardDetectGhostActivity}
     * @param requestId 识别步骤ID
     */
    private void launchStep(__IDCardDetectGhostActivity ghost, int requestId) {
        // Starts the page for one step id, using the request code that onStepResult expects back.
        // Steps 1, 3 and 4 use page classes that buildSteps confirmed are non-null.
        Intent intent;
        switch (requestId) {
            // 正面扫描
            case 0 :
                intent = new Intent(ghost, IDCardDetectActivity.class);
                // "extra_capture_type" is 0 for the front side and 1 for the back side.
                intent.putExtra("extra_capture_type", 0);
                ghost.startActivityForResult(intent, 1000);
                break;
            // 正面确认
            case 1 :
                intent = new Intent(ghost, config.frontActivity);
                putFrontDto(frontDto, intent);
                intent.putExtra("extra_id_card_messenger", messenger);
                ghost.startActivityForResult(intent, 1001);
                break;
            // 背面扫描
            case 2 :
                intent = new Intent(ghost, IDCardDetectActivity.class);
                intent.putExtra("extra_capture_type", 1);
                ghost.startActivityForResult(intent, 1010);
                break;
            // 背面确认
            case 3 :
                intent = new Intent(ghost, config.backActivity);
                putBackDto(backDto, intent);
                intent.putExtra("extra_id_card_messenger", messenger);
                ghost.startActivityForResult(intent, 1011);
                break;
            // 最终确认
            case 4 :
                intent = new Intent(ghost, config.confirmActivity);
                putFrontDto(frontDto, intent);
                putBackDto(backDto, intent);
                intent.putExtra("extra_id_card_messenger", messenger);
                ghost.startActivityForResult(intent, 1100);
                break;
            // 结束流程
            case 100 :
                // Clearing the instance lets createLauncher start a new flow. If neither branch
                // below matches, the ghost is neither given a result nor finished.
                instance = null;
                // Steps still pending with none launched means the user backed out of the first
                // page, so the caller gets RESULT_CANCELED with the current data. No steps pending
                // with some launched means step 100 was popped normally, which is completion.
                if (pendingSteps.size() > 0 && launchedSteps.size() == 0) {
                    intent = new Intent();
                    intent.putExtra("extra_id_card_messenger", messenger);

                    if (frontDto != null) {
                        putFrontDto(frontDto, intent);
                    }

                    if (backDto != null) {
                        putBackDto(backDto, intent);
                    }

                    ghost.setResult(Activity.RESULT_CANCELED, intent);
                    ghost.finish();
                } else if (pendingSteps.size() == 0 && launchedSteps.size() > 0) {
                    intent = new Intent();
                    intent.putExtra("extra_id_card_messenger", messenger);
                    // Example: a front-only flow with a readable front gives RESULT_OK with only
                    // the front extra, because each side is added only when its isInvalid is
                    // false.
                    if (frontDto.isInvalid() && backDto.isInvalid()) {
                        ghost.setResult(Activity.RESULT_CANCELED);
                        ghost.finish();
                        return;
                    }

                    if (!frontDto.isInvalid()) {
                        putFrontDto(frontDto, intent);
                    }

                    if (!backDto.isInvalid()) {
                        putBackDto(backDto, intent);
                    }
                    ghost.setResult(Activity.RESULT_OK, intent);
                    ghost.finish();
                }
                break;
            default:
                // Any step id outside 0 to 4 and 100 throws.
                throw new RuntimeException("-IDCardDetectHelper-, unknow step: " + requestId);
        }
    }

    protected final void incrementRetryCount() {
        ++retryCount;
    }

    /**
     * retryCount starts at 0, so with the default limit of 3 this becomes true only after the
     * fourth increment.
     */
    protected final boolean isRetryLimitExceeded() {
        return retryCount > config.retryLimit;
    }

    /**
     * 根据传入的 {@link DetectFlowConfig}生成器
     * @param config {@link DetectFlowConfig}
     * @return {@link DetectLauncher}
     */
    public static DetectLauncher createLauncher(DetectFlowConfig config) {
        // Only one flow runs at a time: while an instance exists, the caller gets a launcher whose
        // startDetect does nothing. The instance is cleared only at step 100 or on manual input.
        if (instance != null) {
            return new NoOpDetectLauncher();
        }
        instance = new IDCardDetectHelper(config);
        return new ActivityDetectLauncher();
    }

}
